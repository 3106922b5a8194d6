/*
 * Player callback that opens the video from the feed when the player view is clicked.
 */
package o

import com.prirero.android.helpers.FeedHelper

class FeedVideoClickListener(
    private val view: PlayerView,
    private val videoId: String?,
    private val url: String,
) : PlaybackListener {

    override fun onClick() {
        val activity = view.findActivity()
        // A click is ignored when no activity can be found for the view; visibility and reset
        // events do nothing.
        if (activity != null) {
            FeedHelper.openVideo(activity, videoId, url)
        }
    }

    override fun onVisibilityChanged(visibility: Boolean) {}

    override fun onReset() {}
}
