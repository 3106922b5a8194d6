/*
 * Renders one pager item as a composable lambda. It first uses the change bits to decide whether
 * the body can be skipped. Otherwise it emits one layout node, with a modifier that adds nested
 * scrolling for the shared connection, and calls the page content inside that node. Node
 * properties are set before the modifier is materialized, and every group and node it starts is
 * ended in reverse order.
 */
package o

import androidx.compose.ui.unit.LayoutDirection
import kotlin.jvm.internal.Intrinsics
import kotlin.jvm.internal.Lambda

internal class PagerContentRenderer(
    private val state: ScrollConnections.Consumer,
    private val content: Function4<PagerScopes.Scope, Int, Composer, Int, Unit>,
    private val page: PagerScopes.Scope,
    private val index: Int,
) : Lambda<Unit>(4), Function4<androidx.preference.PreferenceGroup.AudioAttributesCompatParcelizer, Int, Composer, Int, Unit> {
    override fun invoke(itemScope: androidx.preference.PreferenceGroup.AudioAttributesCompatParcelizer, pageNumber: Int, composer: Composer, changed: Int) {
        // Bits in mask 14 describe itemScope: when the caller left them unset, 4 marks a changed
        // scope and 2 an unchanged one.
        val dirtyScope = if ((changed and 14) != 0) changed else changed or (if (composer.changed(itemScope)) 4 else 2)
        // Bits in mask 112 do the same for pageNumber, with 32 for changed and 16 for unchanged;
        // if the caller already set them, dirty stays as dirtyScope.
        val dirty = dirtyScope or (if ((changed and 112) == 0) if (composer.changed(pageNumber)) 32 else 16 else dirtyScope)
        // Example: changed 128 with both inputs unchanged gives 130, then 146; masked with 731
        // that equals 146, so the body is skipped only if the composer is skipping.
        if ((dirty and 731) != 146 || !composer.skipping()) {
            val tracer = Tracing.tracer
            if (tracer != null && tracer.isTracing()) {
                Intrinsics.checkNotNullParameter(
                    "com.google.accompanist.pager.Pager.<anonymous>.<anonymous>.<anonymous> (Pager.kt:415)",
                    "",
                )
            }
            // The modifier chains nested scrolling for state onto the empty modifier, then passes
            // it through the item scope's read with 1.0f and wrap-content sizing.
            val modifier = WrapModifiers.wrapContentSize(
                itemScope.read(NestedScrollModifiers.nestedScroll(UiModifier.EMPTY, state as ScrollConnection, null), 1.0f),
                null,
                3,
            )
            composer.startGroup(733328855)
            val measurePolicy = BoxLayouts.rememberMeasurePolicy(Alignments.Defaults.defaultAlignment(), false, composer, 0)
            composer.startGroup(-1323940314)
            val density = composer.consume(UiLocals.density()) as ScreenDensity
            val layoutDirection = composer.consume(UiLocals.layoutDirection()) as LayoutDirection
            val viewSettings = composer.consume(UiLocals.viewSettings()) as ViewSettings
            val factory = UiNode.Props.nodeFactory()
            val materializer = LayoutMaterializers.materializerOf(modifier)
            // Throws before any node is started, so a wrong applier leaves no node open.
            if (composer.currentApplier() !is NodeApplier) {
                throw IllegalStateException("Invalid applier")
            }
            composer.startReusableNode()
            // A new node is created from the factory only while inserting; on recomposition the
            // existing node is reused.
            if (composer.inserting()) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            // Reusing is turned off while the four node properties are written and turned back on
            // afterwards.
            composer.disableReusing()
            NodeUpdater.set(composer, measurePolicy, UiNode.Props.measurePolicySetter())
            NodeUpdater.set(composer, density, UiNode.Props.densitySetter())
            NodeUpdater.set(composer, layoutDirection, UiNode.Props.layoutDirectionSetter())
            NodeUpdater.set(composer, viewSettings, UiNode.Props.viewSettingsSetter())
            composer.enableReusing()
            // Materializes the modifier onto the node only after its measure policy, density,
            // layout direction and view settings are set.
            materializer.invoke(SkippableNodeUpdater(composer), composer, 0)
            composer.startGroup(2058660585)
            composer.startGroup(-2137368960)
            // Passes pageNumber's bits in mask 112 and index's bits in mask 0x380 on to content as
            // its change flags.
            content.invoke(page, pageNumber, composer, (dirty and 112) or (index and 0x380))
            // The two inner groups, the node and the two outer groups are closed in exact reverse
            // of their opening order; any mismatch would corrupt the composition's group
            // structure.
            composer.endGroup()
            composer.endGroup()
            composer.endNode()
            composer.endGroup()
            composer.endGroup()
        } else {
            // Skips this whole group and keeps the content emitted by the previous composition.
            composer.skipToGroupEnd()
        }
    }
}
