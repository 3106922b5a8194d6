/*
 * Draws a poll loading row: a full-width rounded box that holds a check icon, an 8dp spacer and
 * localized loading text. The row's layout node is built by hand through the composer. Groups are
 * opened, the node is created or reused, its measure policy and ambient settings are written, and
 * the modifier is materialized before the children are emitted. Every start call has a matching
 * end call, closed in reverse order.
 */
package o

import androidx.compose.ui.unit.LayoutDirection
import com.samsara.beyond23.R
import kotlin.jvm.internal.Intrinsics
import kotlin.jvm.internal.Lambda

class PollLoadingLambda(private val localizer: TextLocalizer) :
    Lambda<Unit>(3), Function3<ContentScope, UiComposer, Int, Unit> {

    override fun invoke(scope: ContentScope, composer: UiComposer, changed: Int) {
        // Composition trace hook
        val tracer = ComposerTraceState.compositionTracer
        if (tracer != null && tracer.isTraceInProgress()) {
            Intrinsics.checkNotNullParameter(
                "com.prirero.android.ui.livestream.compose.composables.showPoll.<anonymous>.<anonymous> (Polling.kt:241)",
                ""
            )
        }
        // The text is looked up by key, so the words shown come from the localizer.
        val loadingText = localizer.localized("live-stream.polling.loading")
        // The modifiers wrap from the inside out: full width, then per-side padding with 16dp as
        // its second value, then size bounds with 44dp, then a background with an 8dp rounded
        // shape, and finally 8dp padding outside all of them.
        val rowModifier = PaddingModifiers.paddingAll(
            BackgroundModifiers.background(
                SizeModifiers.sizeBounds(
                    PaddingModifiers.paddingEach(
                        SizeModifiers.fillMaxWidth(UiModifier.EMPTY as UiModifier),
                        0.0f, Dimensions.dp(16.0f), 0.0f, 0.0f, 13
                    ),
                    0.0f, Dimensions.dp(44.0f), 1
                ),
                ComposeHelpers.colorResource(2131099800, composer),
                CornerShapes.roundedCorner(Dimensions.dp(8.0f)) as OutlineShape
            ),
            Dimensions.dp(8.0f)
        )
        val verticalAlignment = LayoutAlignment.Defaults.rowVerticalAlignment()
        composer.startReplaceableGroup(693286680)
        val measurePolicy = RowLayout.rowMeasurePolicy(Arrangements.rowHorizontal(), verticalAlignment, composer, 48)
        composer.startReplaceableGroup(-1323940314)
        val density = composer.consume(CompositionLocals.localDensity() as LocalKey) as ScreenDensity
        val layoutDirection = composer.consume(CompositionLocals.localLayoutDirection() as LocalKey) as LayoutDirection
        val viewSettings = composer.consume(CompositionLocals.localViewConfiguration() as LocalKey) as ViewSettings
        val nodeFactory = UiNode.Defaults.nodeConstructor()
        val materializer = Materializer.materialize(rowModifier)
        // Emitting the node needs a NodeApplier; any other applier throws IllegalStateException
        // before a node is started.
        if (composer.getApplier() !is NodeApplier) {
            throw IllegalStateException("Invalid applier")
        }
        // Create or reuse the row's layout node and apply its settings
        composer.startReusableNode()
        // While inserting, a fresh node comes from the factory; otherwise the node already in
        // place is used.
        if (composer.isInserting()) {
            composer.createNode(nodeFactory)
        } else {
            composer.useNode()
        }
        // Reusing stays off while the four node settings are written, and is turned back on before
        // the modifier is applied.
        composer.disableReusing()
        NodeUpdater.set(composer, measurePolicy, UiNode.Defaults.setMeasurePolicy())
        NodeUpdater.set(composer, density, UiNode.Defaults.setDensity())
        NodeUpdater.set(composer, layoutDirection, UiNode.Defaults.setLayoutDirection())
        NodeUpdater.set(composer, viewSettings, UiNode.Defaults.setViewConfiguration())
        composer.enableReusing()
        materializer.invoke(SkippableNodeUpdater<UiNode>(composer), composer, 0)
        composer.startReplaceableGroup(2058660585)
        composer.startReplaceableGroup(-678309503)
        // Row content: check icon, spacer, loading text
        val checkPainter = ComposeHelpers.painterResource(R.drawable.ic_polling_correct, composer)
        IconViews.icon(checkPainter, "", null, ColorValues.iconTint(), composer, 3128, 4)
        ComposeHelpers.spacer(SizeModifiers.width(UiModifier.EMPTY as UiModifier, Dimensions.dp(8.0f)), composer, 6)
        // The color's 32-bit constant is masked and shifted into the upper 32 bits of the packed
        // value.
        TextComposable.text(
            loadingText, null,
            ColorValues.fromBits((4283058762L.toULong() and 0xffffffffUL) shl 32),
            0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null, null, composer, 0, 0, 65530
        )
        // These two calls close the groups opened for the row content. The node has to end before
        // the two outer groups close.
        composer.endReplaceableGroup()
        composer.endReplaceableGroup()
        composer.endNode()
        composer.endReplaceableGroup()
        composer.endReplaceableGroup()
    }
}
