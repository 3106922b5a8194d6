/*
 * Supplies the composable body for an animated-visibility slot: when invoked, it renders the
 * bottom input bar from the captured input state and the input bar state of the captured UI state.
 * It also passes along part of the captured change flags.
 */
package o

import kotlin.jvm.internal.Intrinsics
import kotlin.jvm.internal.Lambda

internal class TimestampedActionLambda(
    private val event: StreamLessInputState,
    private val action: StreamLessViewModel.UiState,
    private val otherModifier: Int,
) : Lambda<Unit>(3), Function3<AnimatedVisibilityScope, Composer, Int, Unit> {

    override fun invoke(container: AnimatedVisibilityScope, composer: Composer, int: Int) {
        val tracer = ComposerKt.compositionTracer
        if (tracer != null && tracer.isTraceInProgress()) {
            Intrinsics.checkNotNullParameter("com.prirero.android.ui.livestream.compose.StreamLessScreen.<anonymous>.<anonymous>.<anonymous> (StreamLessScreen.kt:98)", "")
        }
        val event: StreamLessInputState = this.event
        val action: StreamLessViewModel.UiState = this.action
        // The container scope and the int argument are ignored, so only the captured values and
        // the composer reach BottomInputBar.
        BottomInputBarKt.BottomInputBar(null, event, action.inputBarState, true, composer, (this.otherModifier and 0x70) or 0xc00, 1)
    }
}
