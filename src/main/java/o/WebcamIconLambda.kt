package o

import com.samsara.beyond23.R
import kotlin.jvm.internal.Lambda

object WebcamIconLambda : Lambda<Unit>(2),
    Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // Skipped only when the inputs are unchanged and the composer allows skipping
        if (changed and 0b1011 != 0b10 || !composer.skipping) {
            val tracer = ComposeTracing.compositionTracer
            if (tracer != null && tracer.isTraceInProgress()) {
                // No trace event is recorded here
            }
            IconComposables.Icon(
                PainterResources.painterResource(R.drawable.ic_webcam_white, composer),
                null,
                null,
                0L,
                composer,
                56,
                12
            )
        } else {
            composer.skipToGroupEnd()
        }
    }
}
