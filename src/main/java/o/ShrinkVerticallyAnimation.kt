/*
 * Keeps at most one current animation State in the selection callback and reports each change on
 * the optional channel before running the suspend callbacks. enter reports any old State as
 * Previous, then publishes and stores a fresh one. exit and finish report and clear the stored
 * State, as Finished or Previous.
 */
package o

import kotlinx.coroutines.CoroutineScope

class ShrinkVerticallyAnimation(
    private val onStart: suspend (animateUp: CoroutineScope, targetHeight: PackedSize) -> Unit,
    private val onEnd: suspend (animateUp: CoroutineScope, targetHeight: SlideMotionSpecs) -> Unit,
    private val selection: SelectionCallback<AnimationStates.State>,
    private val channel: EndChannelHolder.Channel?
) {

    suspend fun enter(animateUp: CoroutineScope, data: SlideInOutSpec.Data) {
        selection.get()?.let { oldState ->
            channel?.send(AnimationStates.Previous(oldState))
        }
        val newAnimating = AnimationStates.State()
        channel?.send(newAnimating)
        selection.set(newAnimating)
        onStart(animateUp, PackedSize.create(data.offset))
    }

    suspend fun exit(animateUp: CoroutineScope, motion: SlideInOutSpec.Motion) {
        selection.get()?.let { oldState ->
            channel?.send(AnimationStates.Finished(oldState))
            selection.set(null)
        }
        // onEnd runs even when no State was stored, so an unmatched exit still delivers its
        // offset.
        onEnd(animateUp, SlideMotionSpecs.create(motion.offset))
    }

    suspend fun finish(animateUp: CoroutineScope) {
        selection.get()?.let { oldState ->
            channel?.send(AnimationStates.Previous(oldState))
            selection.set(null)
        }
        // finish has no motion data, so onEnd receives a zero offset.
        onEnd(animateUp, SlideMotionSpecs.zero())
    }
}
