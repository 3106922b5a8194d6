/*
 * Renders poll content for the screen state's current entry by passing that entry's payload and
 * handler to Polling.pollContent. There is no skip check, so the entry is read every time this is
 * invoked.
 */
package o

import kotlin.jvm.internal.Intrinsics
import kotlin.jvm.internal.Lambda

class PollBoxLambda(private val screenState: PollScreenState) :
    Lambda<Unit>(3), Function3<ContentScope, UiComposer, Int, Unit> {

    override fun invoke(scope: ContentScope, composer: UiComposer, changed: Int) {
        // Composition trace hook
        val tracer = ComposerTraceState.compositionTracer
        if (tracer != null && tracer.isTraceInProgress()) {
            Intrinsics.checkNotNullParameter(
                "com.prirero.android.ui.livestream.compose.composables.showPoll.<anonymous>.<anonymous>.<anonymous> (Polling.kt:269)",
                ""
            )
        }
        val entry = screenState.currentEntry
        // A null entry draws nothing.
        if (entry != null) {
            Polling.pollContent(entry.payload, entry.handler, composer, 0)
        }
    }
}
