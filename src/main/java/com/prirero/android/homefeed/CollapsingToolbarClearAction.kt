/*
 * Builds a no-argument callback that resets the search query to an empty string, after first
 * calling into indicatorLine, if present, and then textSetter.
 */
package com.prirero.android.homefeed

import o.`RumMonitor$Builder$Companion`
import o.`TextFieldDefaults$indicatorLine_gv0btCI$$inlined$debugInspectorInfo$1`

internal class CollapsingToolbarClearAction(
    private val indicatorLine: `TextFieldDefaults$indicatorLine_gv0btCI$$inlined$debugInspectorInfo$1`?,
    private val textSetter: `RumMonitor$Builder$Companion`,
    private val holder: HomeFeedComposeFragment.BlocksListStateHolder
) :
    () -> Unit {
    override fun invoke() {
        // A null indicatorLine only skips this call; the other two steps still run.
        indicatorLine?.IconCompatParcelizer()
        textSetter.AudioAttributesCompatParcelizer()
        holder.query.onQueryChanged("")
    }
}
