/*
 * Emits one Box layout node by hand through the composer. It opens groups, creates or reuses the
 * node, pushes measure policy, density, layout direction and view configuration into it, emits the
 * children and closes every group in reverse order. The label comes from the page action through
 * the page resources. The indicator's colour alpha is driven by an infinite reversing tween. The
 * pager's current page is read from state during composition, so a page change recomposes this
 * lambda.
 */
package o

import androidx.compose.animation.core.RepeatMode
import androidx.compose.ui.unit.LayoutDirection

/**
 * Page content: a box with the page label and, while another page is current,
 * an indicator whose alpha pulses.
 */
internal class PagerContentLambda(
    private val pageResources: PageResources,
    private val pageAction: PageAction,
    private val pagerState: PagerState,
    private val page: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // When the changed mask masked with 0xb equals 2 and the composer may skip, the whole
        // group keeps its previous output.
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val pageResourcesCopy = pageResources
            val pageActionCopy = pageAction
            val pagerStateCopy = pagerState
            val pageCopy = page
            // Group keys must stay constant and be matched by the endReplaceableGroup calls at the
            // end; unbalanced or changed keys corrupt the composition's slot table.
            composer.startReplaceableGroup(733328855)
            val boxModifier = Modifier.Companion
            val measurePolicy = BoxKt.rememberBoxMeasurePolicy(
                Alignment.Companion.MediaDescriptionCompat(),
                false,
                composer,
                0
            )
            composer.startReplaceableGroup(-1323940314)
            val density = composer.consume(CompositionLocalsKt.getLocalDensity()) as Density
            val layoutDirection = composer.consume(CompositionLocalsKt.getLocalLayoutDirection()) as LayoutDirection
            val viewConfiguration = composer.consume(CompositionLocalsKt.getLocalViewConfiguration()) as ViewConfiguration
            val constructor = ComposeUiNode.Companion.getConstructor()
            val materialized = LayoutKt.materializerOf(boxModifier)
            if (composer.applier !is Applier<*>) {
                throw IllegalStateException("Invalid applier")
            }
            composer.startReusableNode()
            // On first composition a node is built with the constructor; on recomposition the
            // existing node is reused.
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            composer.disableReusing()
            // Updater.set writes each value to the node on insertion or when it differs from the
            // value remembered for it.
            Updater.set(composer, measurePolicy, ComposeUiNode.Companion.getSetMeasurePolicy())
            Updater.set(composer, density, ComposeUiNode.Companion.getSetDensity())
            Updater.set(composer, layoutDirection, ComposeUiNode.Companion.getSetLayoutDirection())
            Updater.set(composer, viewConfiguration, ComposeUiNode.Companion.getSetViewConfiguration())
            composer.enableReusing()
            // The modifier materializer runs after the node properties are set and before any
            // child is emitted.
            materialized.invoke(SkippableUpdater(composer), composer, 0)
            composer.startReplaceableGroup(2058660585)
            composer.startReplaceableGroup(-2137368960)
            val boxScope = BoxScopeInstance.INSTANCE as BoxScope
            val textModifier = DpModifiers.withDps(
                Modifier.Companion,
                Dps.of(8.0f),
                Dps.of(0.0f)
            )
            // The defaults mask 65532 has its two low bits clear, so only the label and modifier
            // are passed and every later parameter takes its default.
            TextKt.Text(
                pageResourcesCopy.resolveLabel(pageActionCopy.label),
                textModifier, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null, null,
                composer, 48, 0, 65532
            )
            // The transition and animation are created before the page check, so the composition
            // structure is the same whether or not the indicator is shown.
            val transition = InfiniteAnimations.rememberTransition(composer)
            val repeatable = ComposeFunctions.infiniteRepeatable(
                ComposeFunctions.tween(1500, 0, Easings.pulseEasing(), 2) as DurationBasedAnimationSpec<Float>,
                RepeatMode.Reverse,
                0L,
                4
            )
            // The animation runs with a 1500 ms tween in reverse mode, so each direction of the
            // pulse lasts 1500 ms.
            val alpha = InfiniteAnimations.animate(transition, 1.0f, repeatable, composer)
            // Example: for page 2 with the current page 0 and showIndicator true, the indicator is
            // emitted; while page 2 is current it is not.
            if (((pagerStateCopy.currentPageState as State<*>).value as Number).toInt() != pageCopy
                && pageActionCopy.showIndicator
            ) {
                val indicatorModifier = SingleDpModifiers.withDp(
                    boxScope.align(Modifier.Companion, Alignment.Companion.RatingCompat()),
                    Dps.of(8.0f)
                )
                val shape = IndicatorShapes.shape() as Shape
                // The layer clips to the shape, so the background added after it in the chain is
                // drawn inside that shape.
                val clipped = LayerModifiers.graphicsLayer(
                    indicatorModifier,
                    0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0L, shape, true, null, 0L, 0L, 59391
                )
                BoxKt.Box(
                    BackgroundKt.background(
                        clipped,
                        Colors.withAlpha(Colors.indicatorColor(), (alpha.value as Number).toFloat()),
                        BackgroundShapes.shape()
                    ),
                    composer,
                    0
                )
            }
            // Closing mirrors the opening: the two content groups, then the node, then the layout
            // group and the outer box group.
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            composer.endNode()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
        }
    }

}
