/*
 * Draws the empty-result icon from the icon set, tinted with the palette's primary text color and
 * labelled "empty".
 */
package com.prirero.android.attendancescanner.ui

import com.prirero.android.attendancescanner.ui.container.SessionAttendanceColors

import shared.IconPainters
import shared.IconSet
import shared.IconViews
import shared.UiComposer

private class SearchTabEmptyContent(private val colors: SessionAttendanceColors) : (UiComposer, Int) -> Unit {
    override fun invoke(composer: UiComposer, changed: Int) {
        // Drawing is skipped only when the caller's changed bits under mask 0xb equal 2 and the
        // composer allows skipping.
        if ((changed and 0xb) == 2 && composer.canSkip()) {
            composer.skipToGroupEnd()
            return
        }
        val primaryColor = colors.primaryText
        IconViews.icon(
            IconPainters.painterFor(IconSet.EmptyResult),
            "empty",
            null,
            primaryColor,
            composer,
            48,
            4
        )
    }
}
