/*
 * Composable body for the poll button's layout. It opens keyed composer groups, emits a layout
 * node, and stores the measure policy, density, layout direction and view configuration in it. It
 * then runs the content built from the modifier and draws one of two button variants followed by
 * an 8f spacer. The captured fields pick the variant and supply its colors and flags, and every
 * group opened here is closed at the end in reverse order.
 */
package o

import androidx.compose.ui.unit.LayoutDirection

import kotlin.Unit
import kotlin.jvm.internal.Intrinsics
import kotlin.jvm.internal.Lambda

/**
 * fabIcon picks the button variant, isExpanded is the first argument of either button, state
 * supplies the colors, and dirty supplies the bits that become the buttons' flags.
 */
internal class PollButtonContentLambda(
    private val fabIcon: Boolean,
    private val isExpanded: Boolean,
    private val state: PollStyle,
    private val dirty: Int,
) : Lambda<Unit>(3), Function3<`getDeviceTimestamp`, `IntrinsicMeasureBlocks$VerticalMaxWidth$1$1`, Int, Unit> {
    override fun invoke(
        scope: `getDeviceTimestamp`,
        composer: `IntrinsicMeasureBlocks$VerticalMaxWidth$1$1`,
        changed: Int,
    ) {
        // The source-location call runs only when a tracer exists and its check returns true;
        // otherwise drawing goes on the same way without it.
        val tracer = `IntrinsicMeasureBlocks$VerticalMaxHeight$1`.RemoteActionCompatParcelizer
        if (tracer != null && tracer.AudioAttributesCompatParcelizer()) {
            Intrinsics.checkNotNullParameter(
                "com.prirero.android.ui.livestream.compose.composables.PollButton.<anonymous>.<anonymous>.<anonymous>.<anonymous> (Polling.kt:395)",
                "",
            )
        }

        val fabIcon = this@PollButtonContentLambda.fabIcon
        val isExpanded = this@PollButtonContentLambda.isExpanded
        val state = this@PollButtonContentLambda.state
        val `$dirty` = this@PollButtonContentLambda.dirty

        // Emits the layout node that holds the button and the spacer
        composer.IconCompatParcelizer(693286680)
        // The same static modifier instance is used twice: here to build the content lambda, and
        // again as the base of the 8f spacer call near the end.
        val modifier = `CoreTextFieldKt$CoreTextField$4`.`MediaBrowserCompat$CustomActionResultReceiver` as `CoreTextFieldKt$CoreTextField$4`
        val measurePolicy = `VectorConvertersKt$IntOffsetToVector$1`.RemoteActionCompatParcelizer(
            `InfiniteTransitionKt$animateValue$2`.write(),
            `ComposableSingletons$CoreTextFieldKt$lambda_1$1`.AudioAttributesCompatParcelizer.`MediaBrowserCompat$SearchResultReceiver`(),
            composer,
            0,
        )
        composer.IconCompatParcelizer(-1323940314)
        // Each value is read from the composer with a key from the same object and then cast to
        // its expected type; a value of another type fails here with ClassCastException.
        val density = composer.RemoteActionCompatParcelizer(`SwipeableState$latestNonEmptyAnchorsFlow$1`.IconCompatParcelizer()) as `DrawModifierKt$drawWithCache$2`
        val layoutDirection = composer.RemoteActionCompatParcelizer(`SwipeableState$latestNonEmptyAnchorsFlow$1`.`MediaBrowserCompat$ItemReceiver`()) as LayoutDirection
        val viewConfiguration = composer.RemoteActionCompatParcelizer(`SwipeableState$latestNonEmptyAnchorsFlow$1`.`MediaBrowserCompat$MediaItem`()) as `TextFieldImplKt$CommonDecorationBox$3$decoratedPlaceholder$1`
        val factory = `ScaffoldKt$Scaffold$child$1$1`.IconCompatParcelizer.AudioAttributesCompatParcelizer()
        val content = `MenuKt$DropdownMenuContent$1$1`.read(modifier)
        // The applier must have the expected type before any node work starts; otherwise an
        // IllegalStateException stops composition at this point.
        if (composer.`MediaBrowserCompat$SearchResultReceiver`() !is `IntrinsicMeasureBlocks$HorizontalMinHeight$1$1`<*>) {
            throw IllegalStateException("Invalid applier")
        }
        composer.ResultReceiver()
        // The factory is passed on only when this check is true; on the other path
        // initViewTreeOwners runs instead and the factory is not used.
        if (composer.`MediaSessionCompat$QueueItem`()) {
            composer.write(factory)
        } else {
            composer.initViewTreeOwners()
        }
        composer.write()
        // Each of the four writes pairs one value with its own target from the same object, in the
        // order measure policy, density, layout direction, view configuration.
        `LazyItemScopeImpl$fillParentMaxWidth$$inlined$debugInspectorInfo$1`.write(
            composer,
            measurePolicy,
            `ScaffoldKt$Scaffold$child$1$1`.IconCompatParcelizer.read(),
        )
        `LazyItemScopeImpl$fillParentMaxWidth$$inlined$debugInspectorInfo$1`.write(
            composer,
            density,
            `ScaffoldKt$Scaffold$child$1$1`.IconCompatParcelizer.RemoteActionCompatParcelizer(),
        )
        `LazyItemScopeImpl$fillParentMaxWidth$$inlined$debugInspectorInfo$1`.write(
            composer,
            layoutDirection,
            `ScaffoldKt$Scaffold$child$1$1`.IconCompatParcelizer.IconCompatParcelizer(),
        )
        `LazyItemScopeImpl$fillParentMaxWidth$$inlined$debugInspectorInfo$1`.write(
            composer,
            viewConfiguration,
            `ScaffoldKt$Scaffold$child$1$1`.IconCompatParcelizer.AudioAttributesImplBaseParcelizer(),
        )
        composer.AudioAttributesCompatParcelizer()
        // The content built from the modifier runs only after the four writes. It receives a
        // wrapper around the composer, the composer itself, and 0 as its flags.
        content.invoke(`SizeKt$size_3ABfNKs$$inlined$debugInspectorInfo$1`<`ScaffoldKt$Scaffold$child$1$1`>(composer), composer, 0)
        composer.IconCompatParcelizer(2058660585)

        composer.IconCompatParcelizer(-678309503)
        // Both button variants take their colors from the first entry of the style's color list
        if (fabIcon) {
            // Each branch opens its own keyed group and closes it before leaving, so both paths
            // leave the composer at the same group depth.
            composer.IconCompatParcelizer(-841052403)
            // The flags are computed as ((dirty shr 12) and 0xe) or 0x30, because Kotlin infix
            // calls group left to right. For example, dirty 0x5000 gives 5, then 4, then 0x34.
            // state.colors must not be empty, since both branches read index 0.
            `DragLogic$processDragStop$1`.RemoteActionCompatParcelizer(
                isExpanded,
                null,
                null,
                false,
                null,
                `DragGestureDetectorKt$detectDragGesturesAfterLongPress$5`.RemoteActionCompatParcelizer(
                    state.accentColor,
                    state.colors[0].color,
                    0L,
                    0L,
                    0L,
                    composer,
                    262144,
                    28,
                ),
                composer,
                `$dirty` shr 12 and 0xe or 0x30,
                28,
            )
            composer.`MediaBrowserCompat$CustomActionResultReceiver`()
        } else {
            composer.IconCompatParcelizer(-841051956)
            // Takes the same arguments as the other variant, except that its color object gets one
            // 0L with flags 4096 and 4, instead of three 0L values with 262144 and 28.
            `TapGestureDetectorKt$awaitSecondDown$2`.IconCompatParcelizer(
                isExpanded,
                null,
                null,
                false,
                null,
                `TapGestureDetectorKt$awaitFirstDownOnPass$1`.IconCompatParcelizer(
                    state.accentColor,
                    state.colors[0].color,
                    0L,
                    composer,
                    4096,
                    4,
                ),
                composer,
                `$dirty` shr 12 and 0xe or 0x30,
                28,
            )
            composer.`MediaBrowserCompat$CustomActionResultReceiver`()
        }

        // Runs after whichever button was drawn, using the base modifier combined with the value
        // built from 8f, so the spacer follows the button inside the same node.
        AudioAttributesImplApi26Parcelizer.AudioAttributesCompatParcelizer(
            `VectorConvertersKt$IntSizeToVector$1`.RemoteActionCompatParcelizer(
                `CoreTextFieldKt$CoreTextField$4`.`MediaBrowserCompat$CustomActionResultReceiver` as `CoreTextFieldKt$CoreTextField$4`,
                `DrawModifierKt$drawWithCache$$inlined$debugInspectorInfo$1`.read(8f),
            ),
            composer,
            6,
        )
        // These five calls close, in reverse order, the groups and node opened above: the branch
        // group, the 2058660585 group, the node started by ResultReceiver, the -1323940314 group
        // and the 693286680 group. Any start added above needs a matching end here.
        composer.`MediaBrowserCompat$CustomActionResultReceiver`()
        composer.`MediaBrowserCompat$CustomActionResultReceiver`()
        composer.`MediaBrowserCompat$ItemReceiver`()
        composer.`MediaBrowserCompat$CustomActionResultReceiver`()
        composer.`MediaBrowserCompat$CustomActionResultReceiver`()
    }
}
