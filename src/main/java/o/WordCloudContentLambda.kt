/*
 * Composable body that lays out the poll's word cloud. It opens keyed groups, emits a layout node
 * and stores its measure policy, density, layout direction and view configuration. It then runs
 * the modifier's content and, when entries exist, draws them in sorted order together with
 * corrections taken from the polling state. The composer calls follow the same open-and-close
 * order as the poll button body, with different group keys and a different measure policy.
 */
package o

import androidx.compose.ui.unit.LayoutDirection
import com.prirero.android.ui.livestream.model.WordCloudEntry

import kotlin.Unit
import kotlin.jvm.internal.Intrinsics
import kotlin.jvm.internal.Lambda

/**
 * entries may be null; state is read only for its optional word cloud corrections.
 */
class WordCloudContentLambda(
    private val entries: List<WordCloudEntry>?,
    private val state: PollingState,
) : Lambda<Unit>(3), Function3<`getDeviceTimestamp`, `IntrinsicMeasureBlocks$VerticalMaxWidth$1$1`, Int, Unit> {
    override fun invoke(
        scope: `getDeviceTimestamp`,
        composer: `IntrinsicMeasureBlocks$VerticalMaxWidth$1$1`,
        changed: Int,
    ) {
        // Tracing runs only when a tracer exists and its check returns true, and it passes the
        // source-location string for this lambda.
        val tracer = `IntrinsicMeasureBlocks$VerticalMaxHeight$1`.RemoteActionCompatParcelizer
        if (tracer != null && tracer.AudioAttributesCompatParcelizer()) {
            Intrinsics.checkNotNullParameter(
                "com.prirero.android.ui.livestream.compose.composables.showWordCloud.<anonymous>.<anonymous> (Polling.kt:196)",
                "",
            )
        }

        val entries = this@WordCloudContentLambda.entries
        val state = this@WordCloudContentLambda.state

        // Emits the layout node that holds the word cloud
        composer.IconCompatParcelizer(-483455358)
        val modifier = `CoreTextFieldKt$CoreTextField$4`.`MediaBrowserCompat$CustomActionResultReceiver` as `CoreTextFieldKt$CoreTextField$4`
        // Unlike the button layout, this policy comes from SuspendAnimationKt$animate$3.read with
        // a different pair of static arguments; the first write below stores it.
        val measurePolicy = `SuspendAnimationKt$animate$3`.read(
            `InfiniteTransitionKt$animateValue$2`.AudioAttributesImplApi21Parcelizer(),
            `ComposableSingletons$CoreTextFieldKt$lambda_1$1`.AudioAttributesCompatParcelizer.`MediaBrowserCompat$MediaItem`(),
            composer,
            0,
        )
        composer.IconCompatParcelizer(-1323940314)
        val density = composer.RemoteActionCompatParcelizer(`SwipeableState$latestNonEmptyAnchorsFlow$1`.IconCompatParcelizer()) as `DrawModifierKt$drawWithCache$2`
        val layoutDirection = composer.RemoteActionCompatParcelizer(`SwipeableState$latestNonEmptyAnchorsFlow$1`.`MediaBrowserCompat$ItemReceiver`()) as LayoutDirection
        val viewConfiguration = composer.RemoteActionCompatParcelizer(`SwipeableState$latestNonEmptyAnchorsFlow$1`.`MediaBrowserCompat$MediaItem`()) as `TextFieldImplKt$CommonDecorationBox$3$decoratedPlaceholder$1`
        val factory = `ScaffoldKt$Scaffold$child$1$1`.IconCompatParcelizer.AudioAttributesCompatParcelizer()
        val content = `MenuKt$DropdownMenuContent$1$1`.read(modifier)
        // Composition stops with IllegalStateException if the applier has another type, before the
        // node is started.
        if (composer.`MediaBrowserCompat$SearchResultReceiver`() !is `IntrinsicMeasureBlocks$HorizontalMinHeight$1$1`<*>) {
            throw IllegalStateException("Invalid applier")
        }
        composer.ResultReceiver()
        // The factory is passed to the composer only on the true path; otherwise
        // initViewTreeOwners runs.
        if (composer.`MediaSessionCompat$QueueItem`()) {
            composer.write(factory)
        } else {
            composer.initViewTreeOwners()
        }
        composer.write()
        // The four writes store measure policy, density, layout direction and view configuration,
        // each with its own target from the same object and in this fixed order.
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
        // The modifier's content runs after the node is configured and is called with flags 0.
        content.invoke(`SizeKt$size_3ABfNKs$$inlined$debugInspectorInfo$1`<`ScaffoldKt$Scaffold$child$1$1`>(composer), composer, 0)
        composer.IconCompatParcelizer(2058660585)

        // This group opens whether or not entries exist, and the first call after the if closes
        // it, so the group count is the same either way.
        composer.IconCompatParcelizer(-1163856341)
        // The word cloud is only shown when there are entries
        if (!entries.isNullOrEmpty()) {
            // A null list and an empty list both skip this call. Otherwise a new sorted copy is
            // passed and entries stays unchanged, and a null wordCloud or null corrections becomes
            // an empty collection.
            WordCloudKt.WordCloud(
                entries.sortedWith(WordCloudEntryComparator<WordCloudEntry>()),
                state.wordCloud?.wordCorrections.orEmpty(),
                composer,
                72,
                0,
            )
        }

        // These five calls close, in reverse order, the entries group, the 2058660585 group, the
        // node started by ResultReceiver, the -1323940314 group and the -483455358 group.
        composer.`MediaBrowserCompat$CustomActionResultReceiver`()
        composer.`MediaBrowserCompat$CustomActionResultReceiver`()
        composer.`MediaBrowserCompat$ItemReceiver`()
        composer.`MediaBrowserCompat$CustomActionResultReceiver`()
        composer.`MediaBrowserCompat$CustomActionResultReceiver`()
    }
}
