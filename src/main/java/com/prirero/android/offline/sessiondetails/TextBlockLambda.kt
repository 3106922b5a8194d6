package com.prirero.android.offline.sessiondetails

import o.AppTopBar
import o.ColorValue
import o.UiComposer

/**
 * Top bar content of the SessionDetailsFragment.
 * It is a Kotlin class that implements a lambda expression; the bar's action navigates back.
 */
internal class TextBlockLambda(private val firstColor: Long, private val secondColor: Long, private val fragment: SessionDetailsFragment) : (UiComposer, Int) -> Unit {
    override fun invoke(composer: UiComposer, changed: Int) {
        // Nothing changed and the composer may skip: jump over this group.
        if (changed and 0b1011 == 0b0010 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Runs only when not skipped; builds a new NavigateUpLambda on each such run and boxes
            // the two packed Long colors for the bar.
            AppTopBar.show(
                "",
                ColorValue.box(firstColor),
                ColorValue.box(secondColor),
                NavigateUpLambda(fragment),
                0.0f,
                null,
                composer,
                0b0110,
                0b0011_0000
            )
        }
    }
}
