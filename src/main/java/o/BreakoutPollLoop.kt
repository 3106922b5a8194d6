/*
 * Reloads the navigator's current request once, first waiting one policy interval when polling is
 * on and its condition holds.
 */
package o

import kotlinx.coroutines.delay

class BreakoutPollLoop(private val navigator: WebViewNavigator) {
    suspend fun run() {
        if (navigator.isPolling && navigator.pollingCondition().isMet()) {
            val policy = navigator.pollingPolicy()
            delay(policy.interval())
        }
        navigator.load(navigator.currentRequest())
    }
}
