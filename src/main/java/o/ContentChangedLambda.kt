/*
 * Wraps a call to PollingKt.Polling as a two-argument function, so it can run again with a new
 * composer using the state, callback and change flags captured at construction.
 */
package o

import kotlin.Unit
import kotlin.jvm.internal.Lambda

class ContentChangedLambda(
    private val state: PollingState,
    private val callback: PollStyle,
    private val changed: Int,
) : Lambda<Unit>(2), Function2<`IntrinsicMeasureBlocks$VerticalMaxWidth$1$1`, Int, Unit> {
    /**
     * The flags argument is not read. The captured changed value is passed on with its lowest bit
     * set, so 4 becomes 5 and 5 stays 5.
     */
    override fun invoke(
        composer: `IntrinsicMeasureBlocks$VerticalMaxWidth$1$1`,
        flags: Int,
    ) {
        // Recomposes the polling content with the captured arguments
        PollingKt.Polling(
            state,
            callback,
            composer,
            changed or 1,
        )
    }
}
