package o

import com.prirero.android.helpers.Themer
import kotlin.jvm.internal.Intrinsics

/**
 * Every lifecycle callback is a no-op, so subclasses override only the ones they need.
 */
open class LoadingScreen : Session.Listener {

    override fun onEnter() {}

    override fun onEnterWith(session: Session) {}

    override fun onUpdate() {}

    override fun onExitWith(session: Session) {}

    override fun onExit() {}

    companion object {

        // Full-size box showing a progress spinner in the theme colour.
        @JvmStatic
        fun Content(composer: TreeComposer, changed: Int) {
            val restarted = composer.startRestartGroup(-13357722)
            // With no changed inputs and a skippable composer, the previous output is kept and the
            // body is not run again.
            if (changed == 0 && restarted.skipping()) {
                restarted.skipToGroupEnd()
            } else {
                val tracer = TraceHooks.tracer
                if (tracer != null && tracer.isTraceInProgress()) {
                    Intrinsics.checkNotNullParameter(
                        "com.prirero.android.ui.livestream.compose.LoadingScreen (LoadingScreen.kt:12)",
                        ""
                    )
                }
                val alignment = ContentAlignment.Companion.topStart()
                val modifier = SizeModifiers.fillMaxSize(UiModifier.Companion)
                restarted.startReplaceableGroup(733328855)
                val measurePolicy = BoxLayouts.rememberMeasurePolicy(alignment, false, restarted, 6)
                restarted.startReplaceableGroup(-1323940314)
                val density = restarted.consume(CompositionLocals.localDensity())
                val layoutDirection = restarted.consume(CompositionLocals.localLayoutDirection())
                val viewConfiguration = restarted.consume(CompositionLocals.localViewConfiguration())
                val factory = UiNode.Companion.constructorFactory()
                val materializer = ModifierMaterializers.materializerOf(modifier)
                // The layout node can only be built under a NodeApplier; any other applier throws
                // here.
                if (restarted.currentApplier() !is NodeApplier) {
                    throw IllegalStateException("Invalid applier".toString())
                }
                restarted.startReusableNode()
                // The node is created on first insertion and reused on later recompositions.
                if (restarted.inserting()) {
                    restarted.createNode(factory)
                } else {
                    restarted.useNode()
                }
                restarted.disableReusing()
                NodeUpdater.set(restarted, measurePolicy, UiNode.Companion.measurePolicySetter())
                NodeUpdater.set(restarted, density, UiNode.Companion.densitySetter())
                NodeUpdater.set(restarted, layoutDirection, UiNode.Companion.layoutDirectionSetter())
                NodeUpdater.set(restarted, viewConfiguration, UiNode.Companion.viewConfigurationSetter())
                restarted.enableReusing()
                materializer.invoke(SkippableNodeUpdater(restarted), restarted, 0)
                restarted.startReplaceableGroup(2058660585)
                restarted.startReplaceableGroup(-2137368960)
                val themeColor: Int = Themer.getThemeColor()
                ProgressSpinner.draw(
                    null,
                    PackedColor.fromBits((themeColor.toULong() shl 32).toLong()),
                    0.0f,
                    restarted,
                    0,
                    5
                )
                // These must close in reverse order of the starts: two inner groups, then the
                // node, then two outer groups. An unmatched end corrupts the group structure.
                restarted.endReplaceableGroup()
                restarted.endReplaceableGroup()
                restarted.endNode()
                restarted.endReplaceableGroup()
                restarted.endReplaceableGroup()
            }
            val scope = restarted.endRestartGroup()
            // The scope is null when nothing read in this group can trigger recomposition.
            if (scope != null) {
                // Recomposes with the same flags, marked as forced.
                scope.updateScope { nextComposer: TreeComposer, _: Int ->
                    Content(nextComposer, changed or 1)
                }
            }
        }
    }
}
