/*
 * Handles a tap on a feed entry in one of two ways fixed at construction: it opens the post given
 * by postId and postType, or it navigates to a fullscreen view of imageUrl.
 */
package o

import android.view.View
import com.samsara.beyond23.R
import com.prirero.android.fragments.feed.FullscreenImageFragment
import com.prirero.android.helpers.FeedHelper

class FeedItemClickListener(
    private val openFeedItem: Boolean,
    private val postId: String,
    private val postType: String,
    private val imageUrl: String
) : View.OnClickListener {
    override fun onClick(view: View) {
        // If no activity is found, the click does nothing; in the image branch the activity serves
        // only as this guard.
        view.findActivity()?.run {
            when (openFeedItem) {
                true -> FeedHelper.openFeedItem(this, postId, postType)
                false -> view.findNavigator().navigate(
                    R.id.to_fragment_fullscreen_image,
                    FullscreenImageFragment.fullscreenArgs(imageUrl),
                    null,
                    null
                )
            }
        }
    }
}
