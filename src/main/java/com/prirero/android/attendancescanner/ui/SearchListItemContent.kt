/*
 * Draws one row of a person list for the person at the given index. The row is a column that holds
 * a one-unit divider above a clickable row. That row has one weighted text cell per display
 * parameter, then a fixed-width status cell whose text is translated through trHelper and whose
 * color depends on the check-in status. Unchanged input lets the whole item be skipped. Every
 * group and node it opens is closed in reverse order at the end.
 */
package com.prirero.android.attendancescanner.ui

import androidx.compose.ui.unit.LayoutDirection

import com.prirero.android.attendancescanner.metadata.MetadataParam
import com.prirero.android.attendancescanner.ui.container.SessionAttendanceColors

import shared.Alignments
import shared.Arrangements
import shared.ClickModifiers
import shared.ColumnLayout
import shared.Dimension
import shared.Dividers
import shared.FontWeights
import shared.ListItemScope
import shared.Locals
import shared.Materializers
import shared.NodeApplier
import shared.NodeUpdater
import shared.NodeUpdates
import shared.OverflowModes
import shared.Paddings
import shared.RowItemScope
import shared.RowItemScopeInstance
import shared.RowLayout
import shared.ScreenDensity
import shared.SizeModifiers
import shared.SizeValues
import shared.TextAlignments
import shared.TextElements
import shared.TextSizes
import o.TrHelper
import shared.UiComposer
import shared.UiModifier
import shared.UiNode
import shared.ViewSettings

/**
 * Items, colors, weights and textSize are shared by every index this instance is invoked with.
 */
class SearchListItemContent(
    private val items: List<ListPerson>,
    private val colors: SessionAttendanceColors,
    private val onPaxClicked: (ListPerson) -> Unit,
    private val trHelper: TrHelper,
    private val density: ScreenDensity,
    private val weights: List<Int>,
    private val textSize: Long
) : (ListItemScope, Int, UiComposer, Int) -> Unit {
    override fun invoke(scope: ListItemScope, index: Int, composer: UiComposer, changed: Int) {
        // skip the item when neither the scope nor the index changed
        var dirty = changed
        // When the caller leaves these bits clear, the scope's change state is worked out here: 4
        // if it changed, 2 if it did not.
        if ((changed and 0xe) == 0) {
            dirty = changed or (if (composer.hasChanged(scope)) 4 else 2)
        }
        // The same applies to the index in bits 0x70: 32 if it changed, 16 if it did not.
        if ((changed and 0x70) == 0) {
            dirty = dirty or (if (composer.hasIntChanged(index)) 32 else 16)
        }
        // For example, with both inputs unchanged the marks 2 and 16 give 18, so the test reaches
        // 146 only if the caller's changed value also carries bit 128.
        if ((dirty and 0x2db) == 146 && composer.canSkip()) {
            composer.skipToGroupEnd()
            return
        }
        // The index must lie inside items, or this throws IndexOutOfBoundsException.
        val person = items[index]

        //column content
        composer.startReplaceableGroup(-483455358)
        val columnModifier: UiModifier = UiModifier
        val columnPolicy = ColumnLayout.measurePolicy(Arrangements.top(), Alignments.start(), composer)
        composer.startReplaceableGroup(-1323940314)
        val columnDensity = composer.consume(Locals.density()) as ScreenDensity
        val columnDirection = composer.consume(Locals.layoutDirection()) as LayoutDirection
        val columnViewSettings = composer.consume(Locals.viewSettings()) as ViewSettings
        val columnFactory = UiNode.nodeFactory()
        val columnContent = Materializers.of(columnModifier)
        // The node can only be built under a NodeApplier, so any other applier stops composition
        // with an IllegalStateException.
        if (composer.currentApplier() !is NodeApplier<*>) {
            throw IllegalStateException("Invalid applier")
        }
        composer.startReusableNode()
        // A fresh node is created on the first pass, and the existing node at this position is
        // reused afterwards.
        if (composer.insertingNode()) {
            composer.createNode(columnFactory)
        } else {
            composer.useNode()
        }
        // Policy, density, direction and view settings are written to the node while reusing is
        // disabled.
        composer.disableReusing()
        NodeUpdates.set(composer, columnPolicy, UiNode.policySetter())
        NodeUpdates.set(composer, columnDensity, UiNode.densitySetter())
        NodeUpdates.set(composer, columnDirection, UiNode.layoutDirectionSetter())
        NodeUpdates.set(composer, columnViewSettings, UiNode.viewSettingsSetter())
        composer.enableReusing()
        columnContent(NodeUpdater<UiNode>(composer), composer, 0)
        composer.startReplaceableGroup(2058660585)

        //divider
        val dividerColor = colors.dividerColor
        // The divider is emitted before the row in a top-arranged column, so every item starts
        // with a line.
        val dividerModifier = SizeModifiers.height(UiModifier, Dimension.of(1.0f))
        Dividers.divider(dividerModifier, dividerColor, 0.0f, 0.0f, composer, 6, 12)

        //text contents row
        val rowModifier = ClickModifiers.clickable(UiModifier, false, { onPaxClicked(person) }, 7)
        composer.startReplaceableGroup(693286680)
        val rowPolicy = RowLayout.measurePolicy(Arrangements.start(), Alignments.top(), composer)
        composer.startReplaceableGroup(-1323940314)
        val rowDensity = composer.consume(Locals.density()) as ScreenDensity
        val rowDirection = composer.consume(Locals.layoutDirection()) as LayoutDirection
        val rowViewSettings = composer.consume(Locals.viewSettings()) as ViewSettings
        val rowFactory = UiNode.nodeFactory()
        val rowContent = Materializers.of(rowModifier)
        if (composer.currentApplier() !is NodeApplier<*>) {
            throw IllegalStateException("Invalid applier")
        }
        composer.startReusableNode()
        if (composer.insertingNode()) {
            composer.createNode(rowFactory)
        } else {
            composer.useNode()
        }
        composer.disableReusing()
        NodeUpdates.set(composer, rowPolicy, UiNode.policySetter())
        NodeUpdates.set(composer, rowDensity, UiNode.densitySetter())
        NodeUpdates.set(composer, rowDirection, UiNode.layoutDirectionSetter())
        NodeUpdates.set(composer, rowViewSettings, UiNode.viewSettingsSetter())
        composer.enableReusing()
        rowContent(NodeUpdater<UiNode>(composer), composer, 0)
        composer.startReplaceableGroup(2058660585)
        val rowScope: RowItemScope = RowItemScopeInstance
        composer.startReplaceableGroup(-2029428836)
        // Each display parameter becomes one cell, so weights needs an entry for every position,
        // or the lookup throws.
        person.displayData.forEachIndexed { position, param: MetadataParam ->
            val text = param.value
            val verticalPadding = Dimension.of(20.0f)
            // Cells get 20 units of vertical padding, no horizontal padding, and a width share set
            // by their weight.
            val cellModifier = RowItemScope.weighted(
                rowScope,
                Paddings.padding(UiModifier, Dimension.of(0.0f), verticalPadding),
                weights[position]
            )
            // 14sp packed as a text unit
            val fontSize = TextSizes.pack((0xffffffffL and java.lang.Float.floatToIntBits(14.0f).toLong()) or 0x100000000L)
            val overflow = OverflowModes.overflow()
            val fontWeight = FontWeights.weight()
            TextElements.text(
                text, cellModifier, colors.primaryText, fontSize, null, fontWeight, null, 0L, null, null, 0L,
                overflow, false, 1, 0, null, null, composer, 199680, 3120, 120784
            )
        }
        // This closes the group that wraps the cell loop.
        composer.endReplaceableGroup()

        //status text
        val statusAlignment = TextAlignments.alignment()
        // The status label is the translated title of the person's check-in status.
        val statusText = trHelper.translate(person.checkInStatus.title)
        val statusPadding = Dimension.of(20.0f)
        // The width comes from textSize converted with the constructor's density, not the density
        // read from Locals, so the status cell is equally wide in every row whatever its text.
        val statusModifier = SizeModifiers.width(
            Paddings.padding(UiModifier, Dimension.of(0.0f), statusPadding),
            Dimension.box(density.toDp(SizeValues.widthOf(textSize))).value
        )
        // The status text uses the same 14sp packing as the cells.
        val statusFontSize = TextSizes.pack((0xffffffffL and java.lang.Float.floatToIntBits(14.0f).toLong()) or 0x100000000L)
        val statusOverflow = OverflowModes.overflow()
        val statusWeight = FontWeights.weight()
        // NotTargeted and NotRegistered share the notRegistered color.
        val statusColor = when (person.checkInStatus) {
            CheckInStatus.CheckedIn -> colors.checkedIn
            CheckInStatus.NotCheckedIn -> colors.notCheckedIn
            CheckInStatus.WalkIn -> colors.walkIn
            CheckInStatus.NotTargeted,
            CheckInStatus.NotRegistered -> colors.notRegistered
        }
        TextElements.text(
            statusText, statusModifier, statusColor, statusFontSize, null, statusWeight, null, 0L, null,
            TextAlignments.box(statusAlignment), 0L, statusOverflow, false, 1, 0, null, null, composer,
            199680, 3120, 120272
        )
        // Closing runs inner to outer: the row's groups, the row node, the column's groups, then
        // the column node. Seven group starts are matched by seven ends, and two nodes by two
        // endNode calls.
        composer.endReplaceableGroup()
        composer.endNode()
        composer.endReplaceableGroup()
        composer.endReplaceableGroup()
        composer.endReplaceableGroup()
        composer.endNode()
        composer.endReplaceableGroup()
        composer.endReplaceableGroup()
    }
}
