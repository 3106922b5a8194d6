package ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch

/**
 * Stores the new visibility of each event. When visible, it reports the end of the previous
 * [AnimationValue] and the start of a new one through [suspendCallback]. Otherwise it only
 * reports the end of the previous value.
 */
internal class VisibilityChangeHandler(
    private val scope: CoroutineScope,
    private val visible: SelectionCallback<Boolean>,
    private val interactionSource: InteractionSource,
    private val pressState : SelectionCallback<PressState>,
    private val valueHolder: SelectionCallback<AnimationValue?>,
    private val suspendCallback: SuspendCallback?
): Function1<DragEvent, Unit> by { event ->

    VisibilityState.setVisible(visible, event.offset())

    if (VisibilityState.isVisible(visible)) {
        // Runs at once in the caller's thread until its first suspension, before the value
        // coroutine below starts.
        scope.launch(start= CoroutineStart.UNDISPATCHED){
            runInteractionUpdate(interactionSource, pressState)
        }
        scope.launch {
            // close the previous value before a new one is started
            valueHolder.read()?.let {
                // Without suspendCallback nothing is reported, yet the holder still changes.
                suspendCallback?.onReason(ReleasedAnimationValue(it))
                valueHolder.select(null)
            }
            AnimationValue().let {
                suspendCallback?.onReason(it)
                valueHolder.select(it)
            }
        }
    }
    else {
        // When hidden, only release; the holder stays empty until a visible event.
        scope.launch {
            valueHolder.read()?.let {
                suspendCallback?.onReason(ReleasedAnimationValue(it))
                valueHolder.select(null)
            }
        }
    }
}
