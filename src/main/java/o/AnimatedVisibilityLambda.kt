/*
 * Runs delayJob in a child coroutine while awaiting sizeTransitionSpec.awaitSettled(), then
 * reports the outcome through targetStateGetter.onEnd. Which events go out depends on whether the
 * child job had already ended when settling finished, and every branch ends by setting
 * targetStateSetter to null.
 */
package o

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.launch

private suspend fun CoroutineScope.animatedVisibilityLambda(
    sizeTransitionSpec: SizeTransitionSpec,
    targetState: Long,
    targetStateGetter: Predicate,
    targetStateSetter: SelectionCallback<AnimationEvent.Target?>,
    coroutineScope: OutsideCallbackGuard<() -> Boolean>
) {
    val outsideCallbackGuard = launch {
        delayJob(coroutineScope, targetState, targetStateGetter, targetStateSetter)
    }

    val endState = sizeTransitionSpec.awaitSettled()
    // An inactive job means delayJob already completed or was cancelled, so the end event wraps
    // whatever target targetStateSetter holds; a null there sends nothing.
    if (!outsideCallbackGuard.isActive) {
        targetStateSetter.get()?.let { start ->
            val endReason = if (endState) {
                AnimationEvent.Finished(start)
            } else {
                AnimationEvent.Cancelled(start)
            }
            targetStateGetter.onEnd(endReason)
        }
        targetStateSetter.set(null)
    } else {
        // Waiting for the child to stop keeps it from running alongside the events and the clear
        // below.
        outsideCallbackGuard.cancelAndJoin()
        if (endState) {
            // Settled before the delay job finished: emit the start and its end together.
            val target = AnimationEvent.Target(targetState)
            val endReason = AnimationEvent.Finished(target)
            targetStateGetter.onEnd(target)
            targetStateGetter.onEnd(endReason)
            targetStateSetter.set(null)
        } else {
            // The job was stopped and nothing settled, so no event is sent.
            targetStateSetter.set(null)
        }
    }
}
