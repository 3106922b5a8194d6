/*
 * Renders one slot of the toolbar. Each invoke builds a fresh CollapsingToolbarClearAction from
 * the same indicatorLine, textSetter and holder. It also wraps a CollapsingToolbarIconContent over
 * colorSupplier through AudioAttributesImplApi26Parcelizer.read. Both go, with the composer, to
 * ScrollableKt$awaitScrollEvent$1.AudioAttributesCompatParcelizer.
 */
package com.prirero.android.homefeed

import o.AudioAttributesImplApi26Parcelizer
import o.`IntrinsicMeasureBlocks$VerticalMaxWidth$1$1`
import o.`RumMonitor$Builder$Companion`
import o.`ScrollableKt$awaitScrollEvent$1`
import o.`TextFieldDefaults$indicatorLine_gv0btCI$$inlined$debugInspectorInfo$1`
import o.`TextFieldKeyInput$process$2$6`
import o.`UnspecifiedConstraintsModifier$measure$1`
import o.getDeviceTimestamp

internal class CollapsingToolbarContent(
    private val indicatorLine: `TextFieldDefaults$indicatorLine_gv0btCI$$inlined$debugInspectorInfo$1`?,
    private val textSetter: `RumMonitor$Builder$Companion`,
    private val holder: HomeFeedComposeFragment.BlocksListStateHolder,
    private val colorSupplier: `UnspecifiedConstraintsModifier$measure$1`<`TextFieldKeyInput$process$2$6`>
) : (getDeviceTimestamp, `IntrinsicMeasureBlocks$VerticalMaxWidth$1$1`, Int) -> Unit {
    /**
     * The scope and changed arguments are not read here. Only composer is used, both inside the
     * wrapper call and as an argument of its own.
     */
    override fun invoke(scope: getDeviceTimestamp, composer: `IntrinsicMeasureBlocks$VerticalMaxWidth$1$1`, changed: Int) {
        `ScrollableKt$awaitScrollEvent$1`.AudioAttributesCompatParcelizer(
            CollapsingToolbarClearAction(
                indicatorLine = indicatorLine,
                textSetter = textSetter,
                holder = holder
            ),
            null,
            false,
            null,
            AudioAttributesImplApi26Parcelizer.read(
                composer,
                -258031468,
                CollapsingToolbarIconContent(colorSupplier)
            ),
            composer,
            24576,
            14
        )
    }
}
