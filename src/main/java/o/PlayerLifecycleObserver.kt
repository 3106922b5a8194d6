/*
 * Lifecycle observer that claims the shared pooled player on start, when playback is allowed and
 * the player is free, and releases it on stop. The other lifecycle events do nothing.
 */
package o

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class PlayerLifecycleObserver(
    private val shouldPlay: Boolean,
    private val view: PlayerView,
    private val url: String,
    private val listener: PlayerAnalyticsListener,
    private val videoId: String?,
) : DefaultLifecycleObserver {

    override fun onStart(owner: LifecycleOwner) {
        // Only take the shared player if nobody else is using it.
        if (shouldPlay && PlayerPool.acquire().isInUse.not()) {
            val player = PlayerPool.acquire()
            // Marking the player in use before playing stops FeedVideo's update path from claiming
            // the same player.
            player.setInUse(true)
            player.play(url)
            player.listeners.add(listener)
            view.setController(player)
            view.setListener(FeedVideoClickListener(view, videoId, url))
        }
    }

    override fun onCreate(owner: LifecycleOwner) {}

    override fun onPause(owner: LifecycleOwner) {}

    override fun onStop(owner: LifecycleOwner) {
        view.player?.listeners?.remove(listener)
        view.player?.exoPlayer?.setPlayWhenReady(false)
        // Clearing the in-use flag lets the next onStart or FeedVideo update claim the player
        // again.
        view.player?.setInUse(false)
        view.setController(null)
        view.setListener(null)
    }

    override fun onDestroy(owner: LifecycleOwner) {}

    override fun onResume(owner: LifecycleOwner) {}
}
