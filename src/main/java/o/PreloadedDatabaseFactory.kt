/*
 * Builds database open helpers that wrap a delegate factory with a preloaded source, and draws a
 * connection banner for the offline layer. PreloadedDatabaseFactory holds a name, a file and a
 * stream provider. For each configuration it passes them, two values read from that configuration
 * and the helper its delegate builds for the same configuration into PreloadedSQLiteOpenHelper.
 * OfflineBanner, in the companion, reads connectivity and sync state from OfflineServices, derives
 * an online flag, and emits a clickable row with a localized header and, only when offline, a
 * refresh icon. Its composer calls must open and close in strict nesting order, and at the end it
 * registers itself to be run again.
 */
package o

import android.content.Context
import androidx.compose.ui.unit.LayoutDirection
import com.samsara.beyond23.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Intrinsics
import java.io.File
import java.io.InputStream
import java.util.concurrent.Callable

/**
 * The three preload inputs are stored as given and handed unchanged to every helper this factory
 * builds, and delegate supplies the inner helper.
 */
class PreloadedDatabaseFactory(
    private val databaseName: String,
    private val databaseFile: File,
    private val inputStreamProvider: Callable<InputStream>,
    private val delegate: clampViewPositionVertical.RemoteActionCompatParcelizer
) : clampViewPositionVertical.RemoteActionCompatParcelizer {

    /**
     * A new helper is built on every call, and delegate.write is evaluated before the constructor
     * runs, so the delegate is asked for a fresh helper each time with the same configuration.
     */
    override fun write(configuration: clampViewPositionVertical.write): clampViewPositionVertical =
        PreloadedSQLiteOpenHelper(
            configuration.IconCompatParcelizer,
            databaseName,
            databaseFile,
            inputStreamProvider,
            configuration.write.read,
            delegate.write(configuration)
        )

    /**
     * The companion shares no state with the factory: OfflineBanner reads only OfflineServices,
     * Localization and its own composer.
     */
    companion object {

        // Banner showing the connection state; tapping it syncs when online and retries when offline.
        @JvmStatic
        fun OfflineBanner(parentComposer: `IntrinsicMeasureBlocks$VerticalMaxWidth$1$1`, changed: Int) {
            // The composer returned here, not parentComposer, is used for every later call and is
            // asked for the restart scope at the end.
            val composer = parentComposer.RemoteActionCompatParcelizer(543968529)
            // The body is bypassed only when changed is 0 and the composer's check returns true;
            // even then the restart hook at the end still runs.
            if (changed == 0 && composer.`MediaControllerCompat$MediaControllerImplApi21$ExtraBinderRequestResultReceiver`()) {
                composer.PlaybackStateCompat()
            } else {
                val tracing = `IntrinsicMeasureBlocks$VerticalMaxHeight$1`.RemoteActionCompatParcelizer
                if (tracing != null && tracing.AudioAttributesCompatParcelizer()) {
                    Intrinsics.checkNotNullParameter("com.prirero.android.offline.OfflineBanner (OfflineBanner.kt:23)", "")
                }
                // Until the flow emits, the collected state holds ConnectionState.Unknown, which
                // the check below treats as not online.
                val model = OfflineServices.offlineModel()
                val connectivityState = AudioAttributesImplApi26Parcelizer.RemoteActionCompatParcelizer(
                    model.connectivity() as Flow<ConnectionState>,
                    ConnectionState.Unknown, null, composer, 56, 2
                )
                // The keyed call opened here is closed by the call right after the stored lambda
                // is settled, so the pair must stay together.
                composer.IconCompatParcelizer(1157296644)
                val connectivityChanged = composer.read(connectivityState)
                var isOnlineProducer = composer.`MediaSessionCompat$Token`()
                // A new producer is stored only when the connectivity state reports a change or
                // the slot still holds the empty sentinel; otherwise the stored lambda from the
                // previous pass is reused.
                if (connectivityChanged || isOnlineProducer === `IntrinsicMeasureBlocks$VerticalMaxWidth$1$1`.read.RemoteActionCompatParcelizer()) {
                    // Only ConnectionState.Online yields true, so Unknown or any other state
                    // renders the offline look.
                    isOnlineProducer = { connectivityState.read() == ConnectionState.Online }
                    composer.AudioAttributesCompatParcelizer(isOnlineProducer)
                }
                composer.`MediaBrowserCompat$CustomActionResultReceiver`()
                // The derived isOnline is read inside the click handler and the text and icon
                // code, so each reader sees the current value rather than one captured at
                // composition.
                val isOnline = `LazyDslKt$LazyRow$1`.AudioAttributesCompatParcelizer(isOnlineProducer as () -> Boolean)
                val syncState = AudioAttributesImplApi26Parcelizer.RemoteActionCompatParcelizer(
                    model.syncState() as Flow<SyncState>,
                    SyncState.Idle, null, composer, 56, 2
                )
                val horizontalArrangement = `InfiniteTransitionKt$animateValue$2`.read()
                val verticalAlignment =
                    `ComposableSingletons$CoreTextFieldKt$lambda_1$1`.AudioAttributesCompatParcelizer.`MediaBrowserCompat$CustomActionResultReceiver`()
                // Two constant colors are picked by isOnline, masked to 32 bits and shifted into
                // the upper half of a 64-bit value before being passed on; the 28.0f value and the
                // click lambda go into the same modifier chain.
                val bannerModifier = `AnimatedVisibilityKt$AnimatedVisibility$4`.read(
                    `VectorConvertersKt$IntSizeToVector$1`.AudioAttributesCompatParcelizer(
                        `AnimatedVisibilityKt$AnimatedEnterExitImpl$1$1$1`.RemoteActionCompatParcelizer(
                            `VectorConvertersKt$IntSizeToVector$1`.IconCompatParcelizer(
                                `CoreTextFieldKt$CoreTextField$4`.`MediaBrowserCompat$CustomActionResultReceiver`,
                                `DrawModifierKt$drawWithCache$$inlined$debugInspectorInfo$1`.read(28.0f)
                            ),
                            `TextFieldKeyInput$process$2$6`.IconCompatParcelizer(
                                ((if (isOnline.read()) 4281193064L else 4283124814L).toULong() and 0xffffffffUL) shl 32
                            ),
                            `TextFieldState$onImeActionPerformed$1`.IconCompatParcelizer()
                        )
                    ),
                    false, null, null,
                    {
                        // isOnline is read at click time: online launches sync(true) in the sync
                        // controller's own scope, so the click returns at once; offline only calls
                        // model.retry().
                        if (isOnline.read()) {
                            val controller = OfflineServices.syncController()
                            controller.scope.launch { controller.sync(true) }
                        } else {
                            model.retry()
                        }
                    },
                    7
                )
                composer.IconCompatParcelizer(693286680)
                val measurePolicy = `VectorConvertersKt$IntOffsetToVector$1`.RemoteActionCompatParcelizer(
                    horizontalArrangement, verticalAlignment, composer, 54
                )
                composer.IconCompatParcelizer(-1323940314)
                val density = composer.RemoteActionCompatParcelizer(
                    `SwipeableState$latestNonEmptyAnchorsFlow$1`.IconCompatParcelizer()
                ) as `DrawModifierKt$drawWithCache$2`
                val layoutDirection = composer.RemoteActionCompatParcelizer(
                    `SwipeableState$latestNonEmptyAnchorsFlow$1`.`MediaBrowserCompat$ItemReceiver`()
                ) as LayoutDirection
                val viewConfiguration = composer.RemoteActionCompatParcelizer(
                    `SwipeableState$latestNonEmptyAnchorsFlow$1`.`MediaBrowserCompat$MediaItem`()
                ) as `TextFieldImplKt$CommonDecorationBox$3$decoratedPlaceholder$1`
                val nodeFactory = `ScaffoldKt$Scaffold$child$1$1`.IconCompatParcelizer.AudioAttributesCompatParcelizer()
                val content = `MenuKt$DropdownMenuContent$1$1`.read(bannerModifier)
                // Any other applier type makes the row unusable, so the call fails fast with
                // IllegalStateException instead of emitting a node.
                if (composer.`MediaBrowserCompat$SearchResultReceiver`() !is `IntrinsicMeasureBlocks$HorizontalMinHeight$1$1`) {
                    throw IllegalStateException("Invalid applier")
                }
                composer.ResultReceiver()
                // The node factory is used only when the composer's check returns true; otherwise
                // the composer takes the other path with no factory.
                if (composer.`MediaSessionCompat$QueueItem`()) {
                    composer.write(nodeFactory)
                } else {
                    composer.initViewTreeOwners()
                }
                composer.write()
                // The measure policy, density, layout direction and view configuration are each
                // written onto the node with their own setter from the same holder, before the
                // content is invoked.
                `LazyItemScopeImpl$fillParentMaxWidth$$inlined$debugInspectorInfo$1`.write(
                    composer, measurePolicy, `ScaffoldKt$Scaffold$child$1$1`.IconCompatParcelizer.read()
                )
                `LazyItemScopeImpl$fillParentMaxWidth$$inlined$debugInspectorInfo$1`.write(
                    composer, density, `ScaffoldKt$Scaffold$child$1$1`.IconCompatParcelizer.RemoteActionCompatParcelizer()
                )
                `LazyItemScopeImpl$fillParentMaxWidth$$inlined$debugInspectorInfo$1`.write(
                    composer, layoutDirection, `ScaffoldKt$Scaffold$child$1$1`.IconCompatParcelizer.IconCompatParcelizer()
                )
                `LazyItemScopeImpl$fillParentMaxWidth$$inlined$debugInspectorInfo$1`.write(
                    composer, viewConfiguration, `ScaffoldKt$Scaffold$child$1$1`.IconCompatParcelizer.AudioAttributesImplBaseParcelizer()
                )
                composer.AudioAttributesCompatParcelizer()
                // The row's content runs inside the node opened above, so the header text and icon
                // become its children.
                content.invoke(
                    `SizeKt$size_3ABfNKs$$inlined$debugInspectorInfo$1`<`ScaffoldKt$Scaffold$child$1$1`>(composer),
                    composer,
                    0
                )
                composer.IconCompatParcelizer(2058660585)
                composer.IconCompatParcelizer(-678309503)
                // The localizer comes from the composer, and the key switches between the online
                // and offline entries as isOnline changes.
                val headerText = (composer.RemoteActionCompatParcelizer(Localization.localLocalizer()) as Localizer)
                    .localize(if (isOnline.read()) "offline.header.online" else "offline.header.offline")
                val fontWeight = `Recomposer$readObserverOf$1`.write()
                val textColor = `TextFieldKeyInput$process$2$6`.AudioAttributesImplBaseParcelizer()
                // 14 sp, packed as a text unit
                val fontSize = `DrawModifierKt$drawWithContent$$inlined$debugInspectorInfo$1`.read(
                    0x100000000L or (0xffffffffL and 14.0f.toBits().toLong())
                )
                // Start, top, end and bottom are passed in that order, giving 0 at the start, 4
                // above and below, and 16 at the end.
                val paddingStart = `DrawModifierKt$drawWithCache$$inlined$debugInspectorInfo$1`.read(0.0f)
                val paddingTop = `DrawModifierKt$drawWithCache$$inlined$debugInspectorInfo$1`.read(4.0f)
                val paddingBottom = `DrawModifierKt$drawWithCache$$inlined$debugInspectorInfo$1`.read(4.0f)
                val paddingEnd = `DrawModifierKt$drawWithCache$$inlined$debugInspectorInfo$1`.read(16.0f)
                `BoxKt$boxMeasurePolicy$1$measure$1`.IconCompatParcelizer(
                    headerText,
                    `VectorConvertersKt$DpOffsetToVector$1`.write(
                        `CoreTextFieldKt$CoreTextField$4`.`MediaBrowserCompat$CustomActionResultReceiver`,
                        paddingStart, paddingTop, paddingEnd, paddingBottom
                    ),
                    textColor, fontSize, null, fontWeight, null, 0L, null, null, 0L, 0, false, 0, null, null,
                    composer, 200064, 0, 65488
                )
                val transition = getUseCompatPadding.read(composer)
                // The target angle is 360 only while the state is SyncState.Syncing, and 0
                // otherwise; the spec passed with it is built from 1000 and a value from
                // getContentPaddingRight.
                val targetAngle = if (syncState.read() is SyncState.Syncing) 360.0f else 0.0f
                val animationSpec = AudioAttributesImplApi26Parcelizer.AudioAttributesCompatParcelizer(
                    AudioAttributesImplApi26Parcelizer.write(1000, 0, getContentPaddingRight.RemoteActionCompatParcelizer(), 2),
                    null, 0L, 6
                )
                // The rotation is computed on every pass, but it is drawn only in the offline
                // branch below.
                val rotation = getUseCompatPadding.IconCompatParcelizer(transition, targetAngle, animationSpec, composer)
                // The icon is emitted only when offline; its rotation comes from the sync state,
                // so it turns only if a sync is running while offline.
                if (!isOnline.read()) {
                    val refreshIcon = AudioAttributesImplApi26Parcelizer.AudioAttributesCompatParcelizer(
                        R.drawable.ic_offline_refresh, composer
                    )
                    val iconTint = `TextFieldKeyInput$process$2$6`.AudioAttributesImplBaseParcelizer()
                    `ScrollableKt$mouseWheelScroll$1$1`.RemoteActionCompatParcelizer(
                        refreshIcon, null,
                        AudioAttributesImplApi26Parcelizer.IconCompatParcelizer(
                            `CoreTextFieldKt$CoreTextField$4`.`MediaBrowserCompat$CustomActionResultReceiver`,
                            rotation.read().toFloat()
                        ),
                        iconTint, composer, 3128, 0
                    )
                }
                // These five calls close, innermost first, the keyed calls and the node opened
                // above, so any opening added or removed there needs a matching change here.
                composer.`MediaBrowserCompat$CustomActionResultReceiver`()
                composer.`MediaBrowserCompat$CustomActionResultReceiver`()
                composer.`MediaBrowserCompat$ItemReceiver`()
                composer.`MediaBrowserCompat$CustomActionResultReceiver`()
                composer.`MediaBrowserCompat$CustomActionResultReceiver`()
            }
            // When there is no restart scope, nothing is registered and this call does not run
            // OfflineBanner again by itself.
            val restartScope = composer.AudioAttributesImplBaseParcelizer()
            if (restartScope != null) {
                // The rerun passes changed or 1, which is never 0, so a rerun never takes the skip
                // path at the top.
                restartScope.IconCompatParcelizer { nextComposer: `IntrinsicMeasureBlocks$VerticalMaxWidth$1$1`, _: Int ->
                    OfflineBanner(nextComposer, changed or 1)
                }
            }
        }
    }
}
