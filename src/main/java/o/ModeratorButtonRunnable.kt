/*
 * Builds a horizontal list of moderator buttons from a ModeratorRowData. ModeratorRow walks
 * strategies.items and calls ModeratorButtonComposable once per item, handing each the row's name
 * and the shared callback. Each button attaches a lambda that passes that name and the item's
 * appScript to the callback, picks a background from the highlighted flag, and hands a painter
 * built from iconUrl and the label text to further calls. Both methods take a restartComposer from
 * the incoming composer, run the same fixed sequence of calls on it, and end by registering a
 * lambda that calls the method again with a new composer and i or 1. The Runnable itself only
 * stores three values, and its run does nothing.
 */
package o

import androidx.compose.ui.unit.LayoutDirection
import androidx.fragment.app.strictmode.FragmentStrictMode
import com.prirero.android.models.AppScriptInfo

class ModeratorButtonRunnable(
    @JvmField val remoteAction: RunnableOwner,
    @JvmField val name: String,
    @JvmField val list: List<*>
) : Runnable {

    // Nothing to run.
    override fun run() {}

    companion object {
        /**
         * Every call below goes through restartComposer, not the composer argument. The integer
         * keys and the trailing calls follow the same order as in ModeratorButtonComposable.
         */
        @JvmStatic
        fun ModeratorRow(
            strategies: ModeratorRowData,
            function: (String, AppScriptInfo) -> Unit,
            composer: `IntrinsicMeasureBlocks$VerticalMaxWidth$1$1`,
            i: Int
        ) {
            // The constant is the key for this method's group. Changing it or moving this call
            // changes what the rest of the body runs against.
            val restartComposer = composer.RemoteActionCompatParcelizer(804850667)
            val tracer = `IntrinsicMeasureBlocks$VerticalMaxHeight$1`.RemoteActionCompatParcelizer
            if (tracer != null && tracer.AudioAttributesCompatParcelizer()) {
                // Composition trace: com.prirero.android.homefeed.composables.ModeratorRow (ModeratorButton.kt:20)
            }
            // value is the modifier later passed to MenuKt...read, whose result is invoked once
            // the node has been set up.
            val value = `VectorConvertersKt$DpOffsetToVector$1`.read(
                `CoreTextFieldKt$CoreTextField$4`.`MediaBrowserCompat$CustomActionResultReceiver`,
                0.0f, `DrawModifierKt$drawWithCache$$inlined$debugInspectorInfo$1`.read(16.0f), 0.0f, 0.0f, 13
            )
            restartComposer.IconCompatParcelizer(693286680)
            val horizontalArrangement = `InfiniteTransitionKt$animateValue$2`.write()
            // The row passes 0 as its last argument here, while ModeratorButtonComposable passes
            // 54 to the same call.
            val maybeCachedBoxMeasurePolicy = `VectorConvertersKt$IntOffsetToVector$1`.RemoteActionCompatParcelizer(
                horizontalArrangement,
                `ComposableSingletons$CoreTextFieldKt$lambda_1$1`.AudioAttributesCompatParcelizer.`MediaBrowserCompat$SearchResultReceiver`(),
                restartComposer, 0
            )
            restartComposer.IconCompatParcelizer(-1323940314)
            // Each of these three reads is cast with as. If restartComposer returns an object of
            // another type, the cast throws ClassCastException before any node work starts.
            val density = restartComposer.RemoteActionCompatParcelizer(`SwipeableState$latestNonEmptyAnchorsFlow$1`.IconCompatParcelizer()) as `DrawModifierKt$drawWithCache$2`
            val helperComposable = restartComposer.RemoteActionCompatParcelizer(`SwipeableState$latestNonEmptyAnchorsFlow$1`.`MediaBrowserCompat$ItemReceiver`()) as LayoutDirection
            val viewConfiguration = restartComposer.RemoteActionCompatParcelizer(`SwipeableState$latestNonEmptyAnchorsFlow$1`.`MediaBrowserCompat$MediaItem`()) as `TextFieldImplKt$CommonDecorationBox$3$decoratedPlaceholder$1`
            val nodeFactory = `ScaffoldKt$Scaffold$child$1$1`.IconCompatParcelizer.AudioAttributesCompatParcelizer()
            val composableContentCaptureModifierNode = `MenuKt$DropdownMenuContent$1$1`.read(value)
            // This check runs before ResultReceiver() and the node calls. Any other applier type
            // stops the method with IllegalStateException("Invalid applier").
            if (restartComposer.`MediaBrowserCompat$SearchResultReceiver`() !is `IntrinsicMeasureBlocks$HorizontalMinHeight$1$1`) {
                throw IllegalStateException("Invalid applier")
            }
            restartComposer.ResultReceiver()
            // Exactly one branch runs: write(nodeFactory) when QueueItem() is true, otherwise
            // initViewTreeOwners().
            if (restartComposer.`MediaSessionCompat$QueueItem`()) {
                restartComposer.write(nodeFactory)
            } else {
                restartComposer.initViewTreeOwners()
            }
            restartComposer.write()
            // Four writes follow, each pairing one value with a setter taken from
            // ScaffoldKt...IconCompatParcelizer: the measure policy, density, layout direction and
            // view configuration, in that order.
            `LazyItemScopeImpl$fillParentMaxWidth$$inlined$debugInspectorInfo$1`.write(restartComposer, maybeCachedBoxMeasurePolicy, `ScaffoldKt$Scaffold$child$1$1`.IconCompatParcelizer.read())
            `LazyItemScopeImpl$fillParentMaxWidth$$inlined$debugInspectorInfo$1`.write(restartComposer, density, `ScaffoldKt$Scaffold$child$1$1`.IconCompatParcelizer.RemoteActionCompatParcelizer())
            `LazyItemScopeImpl$fillParentMaxWidth$$inlined$debugInspectorInfo$1`.write(restartComposer, helperComposable, `ScaffoldKt$Scaffold$child$1$1`.IconCompatParcelizer.IconCompatParcelizer())
            `LazyItemScopeImpl$fillParentMaxWidth$$inlined$debugInspectorInfo$1`.write(restartComposer, viewConfiguration, `ScaffoldKt$Scaffold$child$1$1`.IconCompatParcelizer.AudioAttributesImplBaseParcelizer())
            restartComposer.AudioAttributesCompatParcelizer()
            // Runs the content built from value against a wrapper over restartComposer. Everything
            // emitted after this point, including the buttons, comes after it.
            composableContentCaptureModifierNode.invoke(`SizeKt$size_3ABfNKs$$inlined$debugInspectorInfo$1`(restartComposer), restartComposer, 0)
            restartComposer.IconCompatParcelizer(2058660585)
            restartComposer.IconCompatParcelizer(-678309503)
            val rowScope = `VectorConvertersKt$IntOffsetToVector$2`.RemoteActionCompatParcelizer
            // One button per entry, in list order. Every button gets strategies.name, so they all
            // report the same name to function. With an empty items list no buttons run, but the
            // calls before and after still do. The flag keeps bits 4 to 6 of i, moves them to bits
            // 10 to 12 and sets the bits in 0x206. For example, i = 0x10 gives 0x400 and then
            // 0x606.
            for (item in strategies.items) {
                ModeratorButtonComposable(rowScope, strategies.name, item, function, restartComposer, i shl 6 and 0x1c00 or 0x206)
            }
            // These five calls after the loop match, one for one, the five at the end of
            // ModeratorButtonComposable.
            restartComposer.`MediaBrowserCompat$CustomActionResultReceiver`()
            restartComposer.`MediaBrowserCompat$CustomActionResultReceiver`()
            restartComposer.`MediaBrowserCompat$ItemReceiver`()
            restartComposer.`MediaBrowserCompat$CustomActionResultReceiver`()
            restartComposer.`MediaBrowserCompat$CustomActionResultReceiver`()
            // When scopeUpdateScope is null nothing is registered. Otherwise the lambda calls
            // ModeratorRow again with the same strategies and function, the new composer and i or
            // 1. The lambda ignores its Int argument. For example, i = 0x10 comes back as 0x11.
            val scopeUpdateScope = restartComposer.AudioAttributesImplBaseParcelizer()
            if (scopeUpdateScope != null) {
                scopeUpdateScope.IconCompatParcelizer { nextComposer: `IntrinsicMeasureBlocks$VerticalMaxWidth$1$1`, _: Int ->
                    ModeratorRow(strategies, function, nextComposer, i or 1)
                }
            }
        }

        /**
         * Draws one button for info inside rowScope.
         */
        @JvmStatic
        fun ModeratorButtonComposable(
            rowScope: FragmentStrictMode.IconCompatParcelizer,
            str: String,
            info: ModeratorButtonData,
            function2: (String, AppScriptInfo) -> Unit,
            composer: `IntrinsicMeasureBlocks$VerticalMaxWidth$1$1`,
            i: Int
        ) {
            // The key differs from ModeratorRow's, but the call sequence around it is the same.
            val restartComposer = composer.RemoteActionCompatParcelizer(1088938822)
            val tracer = `IntrinsicMeasureBlocks$VerticalMaxHeight$1`.RemoteActionCompatParcelizer
            if (tracer != null && tracer.AudioAttributesCompatParcelizer()) {
                // Composition trace: com.prirero.android.homefeed.composables.ModeratorButtonComposable (ModeratorButton.kt:33)
            }
            val verticalAlignment = `ComposableSingletons$CoreTextFieldKt$lambda_1$1`.AudioAttributesCompatParcelizer.`MediaBrowserCompat$CustomActionResultReceiver`()
            val horizontalArrangement = `InfiniteTransitionKt$animateValue$2`.read()
            // The lambda reads str and info.appScript only when it is invoked, not while this
            // modifier is built.
            val internalComposable = `AnimatedVisibilityKt$AnimatedVisibility$4`.read(
                `CoreTextFieldKt$CoreTextField$4`.`MediaBrowserCompat$CustomActionResultReceiver`,
                false, null, null, { function2(str, info.appScript) }, 7
            )
            // Highlighted buttons get an opaque light grey (0xFFF2F2F2) background.
            val background = if (info.highlighted) {
                // The value is masked to 32 bits before being shifted into the upper half of the
                // Long. It is already below 2^32, so the mask leaves it unchanged. Non-highlighted
                // buttons call AudioAttributesImplBaseParcelizer() with no argument.
                `TextFieldKeyInput$process$2$6`.IconCompatParcelizer((4294111986L and 0xffffffffL) shl 32)
            } else {
                `TextFieldKeyInput$process$2$6`.AudioAttributesImplBaseParcelizer()
            }
            // Combines internalComposable, the chosen background and a third value, wraps them
            // with 8.0f, and passes the result to rowScope.read with 1.0f and true. The result
            // becomes the node's content below.
            val value = rowScope.read(
                `VectorConvertersKt$DpOffsetToVector$1`.RemoteActionCompatParcelizer(
                    `AnimatedVisibilityKt$AnimatedEnterExitImpl$1$1$1`.RemoteActionCompatParcelizer(
                        internalComposable, background, `TextFieldState$onImeActionPerformed$1`.IconCompatParcelizer()
                    ),
                    `DrawModifierKt$drawWithCache$$inlined$debugInspectorInfo$1`.read(8.0f)
                ),
                1.0f, true
            )
            restartComposer.IconCompatParcelizer(693286680)
            // Uses the read() arrangement and verticalAlignment, with 54 as the last argument
            // instead of the row's 0.
            val maybeCachedBoxMeasurePolicy = `VectorConvertersKt$IntOffsetToVector$1`.RemoteActionCompatParcelizer(
                horizontalArrangement, verticalAlignment, restartComposer, 54
            )
            restartComposer.IconCompatParcelizer(-1323940314)
            val density = restartComposer.RemoteActionCompatParcelizer(`SwipeableState$latestNonEmptyAnchorsFlow$1`.IconCompatParcelizer()) as `DrawModifierKt$drawWithCache$2`
            val helperComposable = restartComposer.RemoteActionCompatParcelizer(`SwipeableState$latestNonEmptyAnchorsFlow$1`.`MediaBrowserCompat$ItemReceiver`()) as LayoutDirection
            val viewConfiguration = restartComposer.RemoteActionCompatParcelizer(`SwipeableState$latestNonEmptyAnchorsFlow$1`.`MediaBrowserCompat$MediaItem`()) as `TextFieldImplKt$CommonDecorationBox$3$decoratedPlaceholder$1`
            val nodeFactory = `ScaffoldKt$Scaffold$child$1$1`.IconCompatParcelizer.AudioAttributesCompatParcelizer()
            val composableContentCaptureModifierNode = `MenuKt$DropdownMenuContent$1$1`.read(value)
            // This is the same applier check and node setup as in ModeratorRow. It must still come
            // before ResultReceiver().
            if (restartComposer.`MediaBrowserCompat$SearchResultReceiver`() !is `IntrinsicMeasureBlocks$HorizontalMinHeight$1$1`) {
                throw IllegalStateException("Invalid applier")
            }
            restartComposer.ResultReceiver()
            if (restartComposer.`MediaSessionCompat$QueueItem`()) {
                restartComposer.write(nodeFactory)
            } else {
                restartComposer.initViewTreeOwners()
            }
            restartComposer.write()
            `LazyItemScopeImpl$fillParentMaxWidth$$inlined$debugInspectorInfo$1`.write(restartComposer, maybeCachedBoxMeasurePolicy, `ScaffoldKt$Scaffold$child$1$1`.IconCompatParcelizer.read())
            `LazyItemScopeImpl$fillParentMaxWidth$$inlined$debugInspectorInfo$1`.write(restartComposer, density, `ScaffoldKt$Scaffold$child$1$1`.IconCompatParcelizer.RemoteActionCompatParcelizer())
            `LazyItemScopeImpl$fillParentMaxWidth$$inlined$debugInspectorInfo$1`.write(restartComposer, helperComposable, `ScaffoldKt$Scaffold$child$1$1`.IconCompatParcelizer.IconCompatParcelizer())
            `LazyItemScopeImpl$fillParentMaxWidth$$inlined$debugInspectorInfo$1`.write(restartComposer, viewConfiguration, `ScaffoldKt$Scaffold$child$1$1`.IconCompatParcelizer.AudioAttributesImplBaseParcelizer())
            restartComposer.AudioAttributesCompatParcelizer()
            composableContentCaptureModifierNode.invoke(`SizeKt$size_3ABfNKs$$inlined$debugInspectorInfo$1`(restartComposer), restartComposer, 0)
            restartComposer.IconCompatParcelizer(2058660585)
            restartComposer.IconCompatParcelizer(-678309503)
            // Turns info.iconUrl into the value that the painter call takes.
            val iconUrl = `getLastViewEventFile$dd_sdk_android_release`.read(info.iconUrl, null, false, 6, null)
            restartComposer.IconCompatParcelizer(1998134191)
            // The painter call sits between IconCompatParcelizer(1998134191) and the next closing
            // call, in its own group.
            val painter = AudioAttributesImplApi26Parcelizer.RemoteActionCompatParcelizer(iconUrl, restartComposer)
            restartComposer.`MediaBrowserCompat$CustomActionResultReceiver`()
            // Passes the painter with a 16.0f-based size value and null for the remaining nullable
            // arguments.
            `CrossfadeKt$Crossfade$2`.RemoteActionCompatParcelizer(
                painter,
                null,
                `VectorConvertersKt$IntSizeToVector$1`.RemoteActionCompatParcelizer(
                    `CoreTextFieldKt$CoreTextField$4`.`MediaBrowserCompat$CustomActionResultReceiver`,
                    `DrawModifierKt$drawWithCache$$inlined$debugInspectorInfo$1`.read(16.0f)
                ),
                null, null, 0.0f, null, restartComposer, 432, 120
            )
            val label = info.label
            // A null label becomes "", so the text call always runs even when there is no label.
            `BoxKt$boxMeasurePolicy$1$measure$1`.IconCompatParcelizer(
                label ?: "", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null, null,
                restartComposer, 0, 0, 65534
            )
            // This is the same five-call tail as in ModeratorRow.
            restartComposer.`MediaBrowserCompat$CustomActionResultReceiver`()
            restartComposer.`MediaBrowserCompat$CustomActionResultReceiver`()
            restartComposer.`MediaBrowserCompat$ItemReceiver`()
            restartComposer.`MediaBrowserCompat$CustomActionResultReceiver`()
            restartComposer.`MediaBrowserCompat$CustomActionResultReceiver`()
            // This registers the same restart as in ModeratorRow, but with rowScope, str, info and
            // function2 unchanged and the lowest bit of i set.
            val scopeUpdateScope = restartComposer.AudioAttributesImplBaseParcelizer()
            if (scopeUpdateScope != null) {
                scopeUpdateScope.IconCompatParcelizer { nextComposer: `IntrinsicMeasureBlocks$VerticalMaxWidth$1$1`, _: Int ->
                    ModeratorButtonComposable(rowScope, str, info, function2, nextComposer, i or 1)
                }
            }
        }
    }
}
