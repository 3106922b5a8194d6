/*
 * Renders a feed video inside a box and shares one pooled player between feed views. The
 * composable builds a PlayerView for each url and, on every update, either claims the free pooled
 * player for this view or detaches it. A lifecycle observer repeats the claim on start and
 * releases the player on stop. The disposable returned by the effect undoes this when the view
 * leaves composition. Separately, the Runnable clears an action list's dirty flag and resets its
 * tracker.
 */
package o

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView

import com.prirero.android.utils.analytics.events.LiveStreamEvent

import java.util.Arrays

/**
 * When run, clears the dirty flag on actionList, sets every tracker state to false, and marks the
 * tracker as needing sync.
 */
class FeedVideoRefresher(@JvmField val actionList: ActionList) : Runnable {
    override fun run() {
        // The locks nest with actionList first, then tracker; code elsewhere that takes both locks
        // in the reverse order could deadlock against this.
        synchronized(actionList) {
            actionList.isDirty = false
            val tracker = actionList.tracker
            synchronized(tracker) {
                // Arrays.fill overwrites every entry; an empty states array is left as it is, and
                // needsSync is still set.
                Arrays.fill(tracker.states, false)
                tracker.needsSync = true
            }
        }
    }

    companion object {
        @JvmStatic
        @Composable
        fun FeedVideo(
            scope: BoxScope,
            shouldPlay: Boolean,
            url: String,
            title: String,
            videoId: String?,
            onEvent: (LiveStreamEvent) -> Unit,
        ) {
            val context = LocalContext.current
            // Keyed on url, so a new PlayerView set to zoom resize mode is built only when url
            // changes, and the AndroidView factory returns that same view.
            val playerView = remember(url) { PlayerView(context).also { it.setResizeModeToZoom() } }
            val formatted = UrlResolver.resolveName(title)
            // The listener is rebuilt only when videoId changes, so the instance added to the
            // player is the same one that is later removed.
            val listener = remember(videoId) { PlayerAnalyticsListener(videoId, onEvent) }

            AndroidView(
                factory = { playerView },
                modifier = with(scope) {
                    // The view is centred with 8 dp of top padding and a width-to-height ratio of
                    // 1.77, so a 320 dp wide view is about 181 dp high, and it is clipped to its
                    // bounds.
                    Modifier
                        .padding(top = 8.dp)
                        .align(Alignment.Center)
                        .aspectRatio(ratio = 1.77f)
                        .clipToBounds()
                },
                update = remember(shouldPlay, formatted, listener, videoId) {
                    { view: PlayerView ->
                        // Attach the shared player when playback is allowed, otherwise detach it.
                        if (shouldPlay && PlayerPool.acquire().isInUse.not()) {
                            // Setting the in-use flag right after claiming makes later checks,
                            // here or in PlayerLifecycleObserver, skip this player.
                            val player = PlayerPool.acquire()
                            player.setInUse(true)
                            player.play(formatted)
                            player.listeners.add(listener)
                            view.setController(player)
                            view.setListener(FeedVideoClickListener(view, videoId, formatted))

                        } else {
                            // Removes this composable's listener, stops playback from resuming by
                            // itself, and clears the controller and click handler from the view.
                            view.player?.listeners?.remove(listener)
                            view.player?.exoPlayer?.setPlayWhenReady(false)
                            view.setController(null)
                            view.setListener(null)
                        }
                    }
                }
            )

            val lifecycle = LocalLifecycleOwner.current.lifecycle

            // Keyed on Unit, the effect runs once while FeedVideo stays in composition, so the
            // observer keeps the shouldPlay, formatted and listener values from that first run.
            DisposableEffect(Unit) {
                val observer = PlayerLifecycleObserver(
                    shouldPlay = shouldPlay,
                    view = playerView,
                    url = formatted,
                    listener = listener,
                    videoId = videoId
                )

                lifecycle.addObserver(observer)

                // Disposing the effect removes the observer and detaches the player.
                PlayerDisposable(
                    lifecycle,
                    observer,
                    playerView,
                    listener
                )
            }
        }

    }
}
