package com.prirero.android.offline.sessiondetails

import o.ContentPadding
import o.UiComposer

/**
 * Composable body lambda for the SessionDetailsFragment.
 * It shows the session details for the view model's current state.
 */
internal class SessionDetailsBodyLambda(private val fragment: SessionDetailsFragment) : (ContentPadding, UiComposer, Int) -> Unit {
    override fun invoke(padding: ContentPadding, composer: UiComposer, changed: Int) {
        if (changed and 0b0101_0001 == 0b0001_0000 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Reads the view model's source on each run that isn't skipped, so the content shows
            // the value at that moment.
            val schemaSource = fragment.viewModel.source.read()
            fragment.SessionDetailsContent(schemaSource, composer, 0b0100_1000)
        }
    }
}
