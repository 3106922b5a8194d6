package com.prirero.android.offline.sessiondetails

import o.ColorValue
import o.ComposableLambdas
import o.PageScaffold
import o.UiComposer

/**
 * This class is used to display the scaffold that holds the top bar and the body of the SessionDetailsFragment.
 * It is a Kotlin implementation that invokes a composable function (lambda).
 */
internal class SessionDetailsSurfaceLambda(
    private val highlighted: Boolean,
    private val firstColor: Long,
    private val secondColor: Long,
    private val fragment: SessionDetailsFragment
) : (
        UiComposer,
        Int
    ) -> Unit {
    override fun invoke(composer: UiComposer, changed: Int) {
        if (changed and 0b1011 == 0b0010 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Opaque ARGB background color packed into the upper 32 bits.
            val backgroundColor = if (highlighted)
                // Masking to 32 bits before the shift keeps the ARGB value in the upper half:
                // 0xFF18191A becomes 0xFF18191A00000000. Highlighted pages use the dark color,
                // others the light one.
                ColorValue.pack((0xFF18191A.toULong() and 0xFFFFFFFFUL) shl 32)
            else
                ColorValue.pack((0xFFF2F2F2.toULong() and 0xFFFFFFFFUL) shl 32)
            // The background is the only color set here. The top bar and the body are passed as
            // wrapped lambdas built from the same fragment.
            PageScaffold.show(
                null,
                null,
                ComposableLambdas.wrap(
                    composer,
                    709817840,
                    TextBlockLambda(
                        firstColor,
                        secondColor,
                        fragment
                    )
                ),
                null,
                null,
                null,
                0,
                false,
                null,
                false,
                null,
                0.0f,
                0L,
                0L,
                0L,
                backgroundColor,
                0L,
                ComposableLambdas.wrap(composer, 1633846889, SessionDetailsBodyLambda(fragment)),
                composer,
                0b1_1000_0000,
                0b1100_0000_0000_0000_0000_0000,
                0b1_0111_1111_1111_1011,
            )
        }
    }
}
