/*
 * On each event, calls IconCompatParcelizer on indicatorLine when present. It then pushes the
 * holder's current query text into textSetter through RumMonitor$Builder$Companion.write. The
 * event itself is not read.
 */
package com.prirero.android.homefeed

import o.`RumMonitor$Builder$Companion`
import o.`TextFieldDefaults$indicatorLine_gv0btCI$$inlined$debugInspectorInfo$1`
import o.`UnspecifiedConstraintsModifier$measure$1`
import o.setThumbTextPadding

internal class CollapsingToolbarTextUpdater(
    private val indicatorLine: `TextFieldDefaults$indicatorLine_gv0btCI$$inlined$debugInspectorInfo$1`?,
    private val textSetter: `RumMonitor$Builder$Companion`,
    private val holder: HomeFeedComposeFragment.BlocksListStateHolder
) :
    (setThumbTextPadding.AudioAttributesCompatParcelizer) -> Unit {
    override fun invoke(event: setThumbTextPadding.AudioAttributesCompatParcelizer) {
        indicatorLine?.IconCompatParcelizer()
        `RumMonitor$Builder$Companion`.write(
            textSetter,
            (holder.query as `UnspecifiedConstraintsModifier$measure$1`<*>).read() as String
        )
    }
}
