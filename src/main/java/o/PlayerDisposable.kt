/*
 * Cleanup for FeedVideo's effect: stops lifecycle observation, removes the analytics listener from
 * any attached player, and detaches both the player and the click handler.
 */
package o

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.Lifecycle

class PlayerDisposable(
    private val lifecycle: Lifecycle,
    private val observer: PlayerLifecycleObserver,
    private val view: PlayerView,
    private val listener: PlayerAnalyticsListener,
) : DisposableEffectResult {

    override fun dispose() {
        lifecycle.removeObserver(observer)
        view.player?.listeners?.remove(listener)
        view.setController(null)
        view.setListener(null)
    }
}
