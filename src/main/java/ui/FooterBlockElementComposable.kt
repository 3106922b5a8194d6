/*
 * Draws a footer block as one horizontal row that is clickable as a whole. FooterBlock opens a
 * restart group, builds a layout node with a start-aligned, vertically centered row policy, and
 * pushes density, layout direction and touch configuration onto that node. It then emits an
 * optional icon and the block text as children. Every start call on the composer is paired with an
 * end call in reverse order, and a restart lambda is registered at the end so the block can be
 * redrawn with the same arguments.
 */
package ui

import androidx.compose.ui.unit.LayoutDirection
import com.prirero.android.models.AppScriptInfo
import java.util.Collections

/**
 * Footer block of the home feed: an optional 16dp icon followed by the block text.
 * Clicking the row passes the block's link and app script to the callback.
 */
class FooterBlockElementComposable(@JvmField val listener: TaskListener) :
    Runnable {
    override fun run() {
        Collections.emptyList<Any>()
    }

    companion object {
        @JvmStatic
        fun FooterBlock(
            block: FooterBlockElement,
            onLinkClick: (String, AppScriptInfo) -> Unit,
            baseTextStyle: TextStyleValue,
            composer: GroupComposer?,
            i: Int
        ) {
            // composer must be non-null, because the !! throws NullPointerException otherwise.
            val composer2: GroupComposer = composer!!.startRestartGroup(1089509454)
            val tracer = TracerRegistry.tracer
            if (tracer != null && tracer.isTraceInProgress()) {
                // trace marker: toComposable (FooterBlockElementComposable.kt:20)
            }
            val verticalAlignment = LayoutAlignment.Defaults.centerVertically()
            // The click lambda captures the block, so a click always reports that block's link and
            // appScript to onLinkClick.
            val modifier = ClickableModifiers.clickable(
                UiModifier.Empty,
                false,
                null,
                null,
                { onLinkClick.invoke(block.link, block.appScript) },
                7
            )
            composer2.startReplaceableGroup(693286680)
            val measurePolicy: LayoutMeasurePolicy =
                RowLayouts.rowMeasurePolicy(LayoutArrangement.start(), verticalAlignment, composer2, 48)
            composer2.startReplaceableGroup(-1323940314)
            val density: ScreenDensity =
                composer2.consume(CompositionLocals.localDensity()) as ScreenDensity
            val layoutDirection: LayoutDirection =
                composer2.consume(CompositionLocals.localLayoutDirection()) as LayoutDirection
            val viewConfiguration: TouchConfiguration =
                composer2.consume(CompositionLocals.localViewConfiguration()) as TouchConfiguration
            val factory: () -> UiNode = UiNode.Factory.nodeFactory()
            val materialized: (SkippableNodeUpdater<UiNode>, GroupComposer, Int) -> Unit =
                LayoutMaterializer.materializerOf(modifier)
            // Node creation only works with a NodeApplier, so any other applier stops here with
            // IllegalStateException.
            if (!(composer2.applier() is NodeApplier)) {
                throw IllegalStateException("Invalid applier".toString())
            }
            composer2.startReusableNode()
            // On first insertion a new node is built from the factory; on recomposition the
            // existing node is reused in its place.
            if (composer2.inserting()) {
                composer2.createNode(factory)
            } else {
                composer2.useNode()
            }
            // The four NodeUpdater.set calls sit between disableReusing and enableReusing, and
            // they write the measure policy and the values read from the composition locals onto
            // the current node.
            composer2.disableReusing()
            NodeUpdater.set(
                composer2,
                measurePolicy,
                UiNode.Factory.setMeasurePolicy()
            )
            NodeUpdater.set(
                composer2,
                density,
                UiNode.Factory.setDensity()
            )
            NodeUpdater.set(
                composer2,
                layoutDirection,
                UiNode.Factory.setLayoutDirection()
            )
            NodeUpdater.set(
                composer2,
                viewConfiguration,
                UiNode.Factory.setViewConfiguration()
            )
            composer2.enableReusing()
            materialized.invoke(SkippableNodeUpdater<UiNode>(composer2), composer2, 0)
            composer2.startReplaceableGroup(2058660585)
            composer2.startReplaceableGroup(-678309503)
            val str: String? = block.imageUrl
            // An empty imageUrl is handled the same as null: for "", str2 becomes null and the row
            // shows only the text.
            val str2: String? =
                if (str.isNullOrEmpty()) null else str
            composer2.startReplaceableGroup(-802495409)
            if (str2 != null) {
                // The resolved URL is loaded through a remembered painter inside its own
                // replaceable group, and the image is sized to 16dp with 4dp of padding.
                val url: String = ImageUrls.resolve(str2, null, true, 2, null)
                composer2.startReplaceableGroup(1998134191)
                val painter = ImagePainters.rememberPainter(url, composer2)
                composer2.endReplaceableGroup()
                ImageComposables.image(
                    painter,
                    null,
                    SizeModifiers.size(
                        PaddingModifiers.padding(
                            UiModifier.Empty,
                            0.0f,
                            0.0f,
                            DpUnits.dp(4.0f),
                            0.0f,
                            11
                        ),
                        DpUnits.dp(16.0f)
                    ),
                    null,
                    null,
                    0.0f,
                    null,
                    composer2,
                    432,
                    120
                )
            }
            // This end call closes the group opened before the null check, so the group stays
            // balanced whether or not an icon was emitted.
            composer2.endReplaceableGroup()
            // The text gets 8dp of padding at 12sp and builds on baseTextStyle.
            TextComposables.text(
                block.text,
                PaddingModifiers.padding(
                    UiModifier.Empty,
                    0.0f,
                    0.0f,
                    DpUnits.dp(8.0f),
                    0.0f,
                    11
                ),
                0L,
                // 12sp: unit type in the high bits, float bits in the low bits
                TextUnits.fromPacked(0x100000000L or (12.0f.toBits().toLong() and 0xffffffffL)),
                null,
                null,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                null,
                baseTextStyle,
                composer2,
                3120,
                i shl 9 and 458752,
                32756
            )
            // These ends close, in reverse order, the groups and node opened above; moving or
            // dropping any of them leaves the composer's groups unbalanced.
            composer2.endReplaceableGroup()
            composer2.endReplaceableGroup()
            composer2.endNode()
            composer2.endReplaceableGroup()
            composer2.endReplaceableGroup()
            // endRestartGroup returns null when there is no scope to restart, and in that case no
            // redraw lambda is registered.
            val scope: RestartScope? = composer2.endRestartGroup()
            if (scope != null) {
                // On restart, FooterBlock runs again with the same block, callback and style and
                // with the new composer.
                scope.updateScope { nextComposer: GroupComposer?, _: Int ->
                    FooterBlock(
                        block,
                        onLinkClick,
                        baseTextStyle,
                        nextComposer,
                        i or 1
                    )
                }
            }
        }
    }
}
