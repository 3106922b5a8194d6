/*
 * Declares a window layout source: a consumer is registered with an activity and executor, then
 * unregistered by passing the same consumer.
 */
package o

import android.app.Activity

import java.util.concurrent.Executor

interface WindowBackend {
    fun registerLayoutChangeCallback(
        activity: Activity,
        executor: Executor,
        callback: ResultConsumer<SessionState.LayoutInfo>
    )

    fun unregisterLayoutChangeCallback(callback: ResultConsumer<SessionState.LayoutInfo>)
}
