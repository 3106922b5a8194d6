/*
 * Emits a header for a group as a full-width padded column showing its title and subtitle when
 * present. The header is clickable only when the group has script info and a click handler.
 * ListHeader resolves the handler, builds the modifier chain, emits the column node with its
 * measure policy and locals, then emits the texts. It closes its groups in reverse order, and its
 * restart scope re-runs it with the resolved handler.
 */
package o

import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.models.AppScriptInfo
import java.util.Collections
import kotlin.jvm.internal.Intrinsics

class ListHeaderRunnable(@JvmField val wind: DebugActivityLifecycleListener) : Runnable {

    override fun run() {
        Collections.emptyList<Any>()
    }

    companion object {

        @JvmStatic
        fun ListHeader(
            group: ViewTrackingStrategy,
            onItemClick: ((itemName: String, groupScriptInfo: AppScriptInfo) -> Unit)?,
            composer: Composer,
            changed: Int,
            defaults: Int
        ) {
            val restartComposer = composer.startRestartGroup(1247596038)
            // When the 2 bit of defaults is set, the caller's onItemClick is replaced with
            // NoOpStringConsumer, so onClick is then non-null.
            val onClick: ((String, AppScriptInfo) -> Unit)? =
                if ((defaults and 2) != 0) NoOpStringConsumer else onItemClick

            // Trace marker, only reached while composition tracing is on.
            val tracer = CompositionTracing.tracer
            if (tracer != null && tracer.isTraceInProgress()) {
                Intrinsics.checkNotNullParameter(
                    "com.prirero.android.homefeed.composables.ListHeader (ListHeaderComposable.kt:17)",
                    ""
                )
            }

            val horizontalPadding = Dimensions.dp(16.0f)
            val iconPadding = Dimensions.dp(8.0f)

            val itemHeaderModifier = Padding.padding(
                SizeModifiers.fillMaxWidth(Modifier.Empty),
                horizontalPadding,
                iconPadding
            )

            val scriptInfo = group.scriptInfo()
            // Adds click handling only when scriptInfo and onClick are both non-null; otherwise
            // the modifier is Modifier.Empty. A click reads itemName at click time and passes the
            // captured scriptInfo.
            val clickModifier = scriptInfo?.takeIf { onClick != null }?.let {
                Clickable.clickable(Modifier.Empty, false, null, null, { onClick!!(group.itemName(), it) }, 7)
            } ?: Modifier.Empty

            val modifier = itemHeaderModifier.then(clickModifier)

            // Column layout node.
            restartComposer.startReplaceableGroup(-483455358)
            val measurePolicy = ColumnLayout.measurePolicy(Arrangement.top(), Alignment.start(), restartComposer, 0)
            restartComposer.startReplaceableGroup(-1323940314)
            val density = restartComposer.consume(CompositionLocals.localDensity())
            val layoutDirection = restartComposer.consume(CompositionLocals.localLayoutDirection())
            val viewConfiguration = restartComposer.consume(CompositionLocals.localViewConfiguration())
            val factory = UiNode.factory()
            val materialized = Layouts.materializerOf(modifier)
            // Composition stops with an error if the applier is not an Applier.
            if (restartComposer.applier() !is Applier<*>) {
                error("Invalid applier")
            }
            restartComposer.startReusableNode()
            // A new node is built from factory only while inserting; on recomposition the existing
            // node is reused.
            if (restartComposer.inserting()) {
                restartComposer.createNode(factory)
            } else {
                restartComposer.useNode()
            }
            restartComposer.disableReusing()
            // Each Updater.set writes one value to the node through its setter, and reuse is
            // disabled around all four calls.
            Updater.set(restartComposer, measurePolicy, UiNode.measurePolicySetter())
            Updater.set(restartComposer, density, UiNode.densitySetter())
            Updater.set(restartComposer, layoutDirection, UiNode.layoutDirectionSetter())
            Updater.set(restartComposer, viewConfiguration, UiNode.viewConfigurationSetter())
            restartComposer.enableReusing()
            materialized.invoke(SkippableUpdater(restartComposer), restartComposer, 0)
            restartComposer.startReplaceableGroup(2058660585)
            restartComposer.startReplaceableGroup(-1163856341)

            val title = group.title()
            // Gives the title conditional its own group, so a title appearing or vanishing stays
            // inside it.
            restartComposer.startReplaceableGroup(1498140985)
            if (title != null) {
                // Title and subtitle resolve the same Foreground1 color; a null text is not
                // emitted.
                val colors = restartComposer.consume(ColorLocals.localColorProvider())
                Texts.text(
                    title, null,
                    colors.resolve(Colors.defaultColor(), ContrastModeColor.Foreground1, false),
                    0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null, null,
                    restartComposer, 0, 0, 65530
                )
            }
            restartComposer.endReplaceableGroup()

            val subtitle = group.subtitle()
            if (subtitle != null) {
                val colors = restartComposer.consume(ColorLocals.localColorProvider())
                Texts.text(
                    subtitle, null,
                    colors.resolve(Colors.defaultColor(), ContrastModeColor.Foreground1, false),
                    0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null, null,
                    restartComposer, 0, 0, 65530
                )
            }
            // Closes in reverse of opening: the two inner groups, then the node, then the two
            // outer groups. A missing end would leave the composer's groups unbalanced.
            restartComposer.endReplaceableGroup()
            restartComposer.endReplaceableGroup()
            restartComposer.endNode()
            restartComposer.endReplaceableGroup()
            restartComposer.endReplaceableGroup()

            // On recomposition, ListHeader runs again with the resolved onClick, the same defaults
            // and bit 0 of changed set.
            restartComposer.endRestartGroup()?.updateScope { nextComposer, _ ->
                ListHeader(group, onClick, nextComposer, changed or 1, defaults)
            }
        }
    }
}
