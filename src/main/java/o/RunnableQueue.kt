/*
 * Holds a FIFO of Runnables that drainQueue runs in order only while finished is true or paused is
 * false. The queue starts paused, so queued work waits until a caller clears paused and drains, or
 * calls finish. The companion holds an AvatarWithUserInitials routine driven by a composer object.
 * It builds a per-parameter dirty mask from changed and defaults and skips its body when every
 * slot reads unchanged. Otherwise it lays out a sized, optionally clickable box that draws the
 * source image, the given painter or both, then registers a lambda that re-invokes itself.
 */
package o

import androidx.compose.ui.unit.LayoutDirection
import java.util.ArrayDeque
import java.util.Queue
import kotlin.jvm.internal.Intrinsics

class RunnableQueue {
    /**
     * Once true, drainQueue ignores paused and runs every queued item; finish sets it.
     */
    @JvmField
    var finished = false
    /**
     * Starts true, so nothing queued runs until paused is set false or finish is called.
     */
    @JvmField
    var paused = true
    /**
     * Blocks re-entry: a Runnable that calls drainQueue or finish while the loop runs returns at
     * once, and the outer loop still picks up anything that Runnable queued.
     */
    private var runningFlag = false
    @JvmField
    val queue: Queue<Runnable> = ArrayDeque<Runnable>()

    /**
     * Runs items one at a time in FIFO order and re-checks both flags before each one. A Runnable
     * that sets paused back to true therefore stops the drain before the next item, and an empty
     * queue returns immediately.
     */
    fun drainQueue() {
        if (runningFlag) {
            return
        }
        try {
            runningFlag = true
            while (!queue.isEmpty()) {
                if (finished || !paused) {
                    val runnable = queue.poll()
                    runnable?.run()
                } else {
                    // Paused
                    break
                }
            }
        } finally {
            // Reset in finally so a Runnable that throws does not leave every later drain
            // returning early; the exception propagates and the unrun items stay queued.
            runningFlag = false
        }
    }

    /**
     * Setting finished before draining makes the loop ignore paused, so every queued item runs
     * now.
     */
    fun finish() {
        finished = true
        drainQueue()
    }

    companion object {

        /**
         * Each parameter owns a 3-bit slot in changed and dirty: size under 0xe, painter 0x70,
         * source 0x380, modifier 0x1c00, showSource 0xe000 and onClick 0x70000. Defaults bits 1,
         * 2, 4, 8, 0x10 and 0x20, in that order, mark omitted arguments.
         */
        @JvmStatic
        fun AvatarWithUserInitials(
            size: Float,
            painter: RemoteImagePainter?,
            source: String,
            modifier: `CoreTextFieldKt$CoreTextField$4`?,
            showSource: Boolean,
            onClick: (() -> Unit)?,
            composer: `IntrinsicMeasureBlocks$VerticalMaxWidth$1$1`,
            changed: Int,
            defaults: Int
        ) {
            val restarted = composer.RemoteActionCompatParcelizer(892556146)
            // Size slot: a defaulted size ORs in 6. If the caller left the slot at 0, the composer
            // call decides, giving 4 when it returns true and 2 when false. Otherwise the caller's
            // bits are kept.
            var dirty = if ((defaults and 1) != 0) {
                changed or 6
            } else if ((changed and 0xe) == 0) {
                (if (restarted.RemoteActionCompatParcelizer(size)) 4 else 2) or changed
            } else {
                changed
            }
            // The painter, modifier and onClick default flags are kept because the body uses them
            // again to substitute values; size, source and showSource only get fixed dirty bits.
            val painterDefaulted = defaults and 2
            var painterArg = painter
            if (painterDefaulted != 0) {
                dirty = dirty or 0x30
            } else if ((changed and 0x70) == 0) {
                // Same pattern shifted 3 bits: 32 when restarted.read returns true, 16 when false,
                // and 0x30 when defaulted.
                dirty = dirty or (if (restarted.read(painter)) 32 else 16)
            }
            if ((defaults and 4) != 0) {
                dirty = dirty or 0x180
            } else if ((changed and 0x380) == 0) {
                dirty = dirty or (if (restarted.read(source)) 256 else 128)
            }
            val modifierDefaulted = defaults and 8
            var modifierArg = modifier
            if (modifierDefaulted != 0) {
                dirty = dirty or 0xc00
            } else if ((changed and 0x1c00) == 0) {
                dirty = dirty or (if (restarted.read(modifier)) 2048 else 1024)
            }
            if ((defaults and 0x10) != 0) {
                dirty = dirty or 0x6000
            } else if ((changed and 0xe000) == 0) {
                dirty = dirty or (if (restarted.AudioAttributesCompatParcelizer(showSource)) 16384 else 8192)
            }
            val onClickDefaulted = defaults and 0x20
            var onClickArg = onClick
            if (onClickDefaulted != 0) {
                dirty = dirty or 0x30000
            } else if ((changed and 0x70000) == 0) {
                dirty = dirty or (if (restarted.read(onClick)) 131072 else 65536)
            }
            // Skip when no argument changed
            if ((dirty and 0x5b6db) == 74898 &&
                restarted.`MediaControllerCompat$MediaControllerImplApi21$ExtraBinderRequestResultReceiver`()
            ) {
                // On this path painterArg, modifierArg and onClickArg keep the raw parameters,
                // which the restart lambda passes on with the same defaults.
                restarted.PlaybackStateCompat()
            } else {
                var clickModifier: `CoreTextFieldKt$CoreTextField$4`? = null
                // Defaulted arguments resolve here: painter and onClick to null, and modifier to
                // the shared
                // CoreTextFieldKt$CoreTextField$4.MediaBrowserCompat$CustomActionResultReceiver
                // instance.
                if (painterDefaulted != 0) {
                    painterArg = null
                }
                if (modifierDefaulted != 0) {
                    modifierArg =
                        `CoreTextFieldKt$CoreTextField$4`.`MediaBrowserCompat$CustomActionResultReceiver` as `CoreTextFieldKt$CoreTextField$4`
                }
                if (onClickDefaulted != 0) {
                    onClickArg = null
                }
                val tracing = `IntrinsicMeasureBlocks$VerticalMaxHeight$1`.RemoteActionCompatParcelizer
                if (tracing != null && tracing.AudioAttributesCompatParcelizer()) {
                    Intrinsics.checkNotNullParameter(
                        "com.sampleapp.android.compose.AvatarWithUserInitials (AvatarWithUserInitials.kt:17)",
                        ""
                    )
                }
                // The box size always wraps the shared base modifier rather than modifierArg;
                // modifierArg only reaches the two image drawing calls further down.
                val sizedModifier = `VectorConvertersKt$IntSizeToVector$1`.RemoteActionCompatParcelizer(
                    `CoreTextFieldKt$CoreTextField$4`.`MediaBrowserCompat$CustomActionResultReceiver` as `CoreTextFieldKt$CoreTextField$4`,
                    size
                )
                // On every path through this branch, IconCompatParcelizer(int) calls and
                // MediaBrowserCompat$CustomActionResultReceiver() calls occur in equal numbers,
                // and the conditional ones are matched inside their own if. Changing one side
                // without the other unbalances them.
                restarted.IconCompatParcelizer(-816777992)
                val clickAction = onClickArg
                if (clickAction != null) {
                    val emptyModifier =
                        `CoreTextFieldKt$CoreTextField$4`.`MediaBrowserCompat$CustomActionResultReceiver` as `CoreTextFieldKt$CoreTextField$4`
                    restarted.IconCompatParcelizer(1157296644)
                    // The click lambda is rebuilt and stored through
                    // AudioAttributesCompatParcelizer only when restarted.read returns true or the
                    // slot holds the sentinel from
                    // IntrinsicMeasureBlocks$VerticalMaxWidth$1$1.read.RemoteActionCompatParcelizer().
                    // Otherwise the stored lambda, with the onClick it captured, is reused across
                    // runs.
                    val clickChanged = restarted.read(clickAction)
                    var remembered: Any? = restarted.`MediaSessionCompat$Token`()
                    if (clickChanged ||
                        remembered === `IntrinsicMeasureBlocks$VerticalMaxWidth$1$1`.read.RemoteActionCompatParcelizer()
                    ) {
                        val clickLambda: Function0<Unit> = { clickAction.invoke() }
                        remembered = clickLambda
                        restarted.AudioAttributesCompatParcelizer(clickLambda)
                    }
                    restarted.`MediaBrowserCompat$CustomActionResultReceiver`()
                    @Suppress("UNCHECKED_CAST")
                    val clickHandler = remembered as Function0<Unit>
                    // With a null onClick, clickModifier stays null and the box below falls back
                    // to the shared base modifier with no click handler.
                    clickModifier = `AnimatedVisibilityKt$AnimatedVisibility$4`.read(
                        emptyModifier, false, null, null, clickHandler, 7
                    )
                }
                restarted.`MediaBrowserCompat$CustomActionResultReceiver`()
                val boxModifier = sizedModifier.IconCompatParcelizer(
                    clickModifier
                        ?: (`CoreTextFieldKt$CoreTextField$4`.`MediaBrowserCompat$CustomActionResultReceiver` as `CoreTextFieldKt$CoreTextField$4`)
                )
                restarted.IconCompatParcelizer(733328855)
                val measurePolicy = `SpringEstimationKt$estimateCriticallyDamped$fnPrime$1`.write(
                    `ComposableSingletons$CoreTextFieldKt$lambda_1$1`.AudioAttributesCompatParcelizer.MediaDescriptionCompat(),
                    false, restarted, 0
                )
                restarted.IconCompatParcelizer(-1323940314)
                // These three casts, like the applier check below, throw if the composer returns
                // another type.
                val density = restarted.RemoteActionCompatParcelizer(
                    `SwipeableState$latestNonEmptyAnchorsFlow$1`.IconCompatParcelizer() as `IntrinsicMeasureBlocks$VerticalMaxWidth$1$2`
                ) as `DrawModifierKt$drawWithCache$2`
                val layoutDirection = restarted.RemoteActionCompatParcelizer(
                    `SwipeableState$latestNonEmptyAnchorsFlow$1`.`MediaBrowserCompat$ItemReceiver`() as `IntrinsicMeasureBlocks$VerticalMaxWidth$1$2`
                ) as LayoutDirection
                val viewConfiguration = restarted.RemoteActionCompatParcelizer(
                    `SwipeableState$latestNonEmptyAnchorsFlow$1`.`MediaBrowserCompat$MediaItem`() as `IntrinsicMeasureBlocks$VerticalMaxWidth$1$2`
                ) as `TextFieldImplKt$CommonDecorationBox$3$decoratedPlaceholder$1`
                val factory = `ScaffoldKt$Scaffold$child$1$1`.IconCompatParcelizer.AudioAttributesCompatParcelizer()
                val materializer = `MenuKt$DropdownMenuContent$1$1`.read(boxModifier)
                // The applier must be an IntrinsicMeasureBlocks$HorizontalMinHeight$1$1; any other
                // type throws IllegalStateException before the node setup calls below.
                if (restarted.`MediaBrowserCompat$SearchResultReceiver`() !is `IntrinsicMeasureBlocks$HorizontalMinHeight$1$1`) {
                    throw IllegalStateException("Invalid applier")
                }
                restarted.ResultReceiver()
                if (restarted.`MediaSessionCompat$QueueItem`()) {
                    restarted.write(factory)
                } else {
                    restarted.initViewTreeOwners()
                }
                restarted.write()
                // The measure policy, density, layout direction and view configuration read above
                // go to the factory holder's setters in this order.
                `LazyItemScopeImpl$fillParentMaxWidth$$inlined$debugInspectorInfo$1`.write(
                    restarted, measurePolicy, `ScaffoldKt$Scaffold$child$1$1`.IconCompatParcelizer.read()
                )
                `LazyItemScopeImpl$fillParentMaxWidth$$inlined$debugInspectorInfo$1`.write(
                    restarted, density, `ScaffoldKt$Scaffold$child$1$1`.IconCompatParcelizer.RemoteActionCompatParcelizer()
                )
                `LazyItemScopeImpl$fillParentMaxWidth$$inlined$debugInspectorInfo$1`.write(
                    restarted, layoutDirection, `ScaffoldKt$Scaffold$child$1$1`.IconCompatParcelizer.IconCompatParcelizer()
                )
                `LazyItemScopeImpl$fillParentMaxWidth$$inlined$debugInspectorInfo$1`.write(
                    restarted, viewConfiguration,
                    `ScaffoldKt$Scaffold$child$1$1`.IconCompatParcelizer.AudioAttributesImplBaseParcelizer()
                )
                restarted.AudioAttributesCompatParcelizer()
                materializer.invoke(
                    `SizeKt$size_3ABfNKs$$inlined$debugInspectorInfo$1`<`ScaffoldKt$Scaffold$child$1$1`>(restarted),
                    restarted,
                    0
                )
                restarted.IconCompatParcelizer(2058660585)
                restarted.IconCompatParcelizer(-2137368960)
                restarted.IconCompatParcelizer(-2095577119)
                // With showSource true, the image for source is requested and drawn through
                // modifierArg. This does not depend on painter, so both are drawn when painter is
                // also non-null.
                if (showSource) {
                    val request = ImageRequests.factory.create(source)
                    restarted.IconCompatParcelizer(1998134191)
                    val sourcePainter = AudioAttributesImplApi26Parcelizer.RemoteActionCompatParcelizer(request, restarted)
                    restarted.`MediaBrowserCompat$CustomActionResultReceiver`()
                    `CrossfadeKt$Crossfade$2`.RemoteActionCompatParcelizer(
                        sourcePainter as `TextFieldSelectionManager_androidKt$textFieldMagnifier$1$1`,
                        null, `VectorConvertersKt$IntSizeToVector$1`.IconCompatParcelizer(modifierArg), null, null,
                        0.0f, null, restarted, 48, 120
                    )
                }
                restarted.`MediaBrowserCompat$CustomActionResultReceiver`()
                val painterValue = painterArg
                if (painterValue != null) {
                    restarted.IconCompatParcelizer(1157296644)
                    val painterChanged = restarted.read(painterValue)
                    var remembered: Any? = restarted.`MediaSessionCompat$Token`()
                    if (painterChanged ||
                        remembered === `IntrinsicMeasureBlocks$VerticalMaxWidth$1$1`.read.RemoteActionCompatParcelizer()
                    ) {
                        // The remembered flag is created as false, and this routine stores only
                        // false. While it holds false, the fallback read below happens only when
                        // the load state is RemoteImagePainter.State.Error and showSource is
                        // false.
                        val initial: Any = false
                        remembered = initial
                        restarted.AudioAttributesCompatParcelizer(initial)
                    }
                    restarted.`MediaBrowserCompat$CustomActionResultReceiver`()
                    val booleanValue = remembered as Boolean
                    `CrossfadeKt$Crossfade$2`.RemoteActionCompatParcelizer(
                        painterValue as `TextFieldSelectionManager_androidKt$textFieldMagnifier$1$1`,
                        null, `VectorConvertersKt$IntSizeToVector$1`.IconCompatParcelizer(modifierArg), null, null,
                        0.0f, null, restarted, 48, 120
                    )
                    // The loadState and fallbackState casts throw ClassCastException when the
                    // painter holds another type.
                    val loadState = (painterValue.loadState as `UnspecifiedConstraintsModifier$measure$1`).read()
                    if ((if (loadState !is RemoteImagePainter.State.Error) booleanValue else true) && !showSource) {
                        (painterValue.fallbackState as `UnspecifiedConstraintsModifier$measure$1`).read()
                    }
                }
                restarted.`MediaBrowserCompat$CustomActionResultReceiver`()
                restarted.`MediaBrowserCompat$CustomActionResultReceiver`()
                restarted.`MediaBrowserCompat$ItemReceiver`()
                restarted.`MediaBrowserCompat$CustomActionResultReceiver`()
                restarted.`MediaBrowserCompat$CustomActionResultReceiver`()
            }
            // Runs on both the skipped and the full path. When the composer returns a scope, its
            // lambda re-runs the routine with the resolved arguments, the same defaults and bit 1
            // set in changed; a null scope registers no re-run.
            val scope = restarted.AudioAttributesImplBaseParcelizer()
            if (scope != null) {
                val painterFinal = painterArg
                val modifierFinal = modifierArg
                val onClickFinal = onClickArg
                scope.IconCompatParcelizer { nextComposer: `IntrinsicMeasureBlocks$VerticalMaxWidth$1$1`, _: Int ->
                    AvatarWithUserInitials(
                        size, painterFinal, source, modifierFinal, showSource, onClickFinal, nextComposer,
                        changed or 1, defaults
                    )
                }
            }
        }
    }
}
