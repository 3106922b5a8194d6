/*
 * Forwards a work id and worker parameters to a target when run, and composes a live stream screen
 * from a pager, a tab list and a shared view state. Content reads its colors, translations and
 * context from the composer and remembers a loading-time tracker keyed on the tab list. Unless a
 * viewState flag hides everything, it builds a column holding a box with the tab content and
 * optional panels, then an overlay box with an animated submit button and an optional text input.
 * viewState is shared both ways: Content writes the submit, word-cloud and page-clearing flags
 * into it and reads them back to decide what to show. Each call ends by registering a lambda that
 * calls Content again with the same arguments.
 */
package o

import android.content.Context
import android.net.Uri
import androidx.fragment.app.strictmode.FragmentStrictMode
import androidx.work.WorkerParameters
import com.prirero.android.domain.model.livestream.LiveStream
import com.prirero.android.ui.livestream.model.Type

/**
 * Holds the three values for one forwarding call; they are fixed at construction, so running the
 * same instance twice repeats the same call with the same id and parameters.
 */
class onApplicationStarted(
    private val target: onDestroyOptionsMenu,
    private val workId: String,
    private val extras: WorkerParameters.read
) : Runnable {

    override fun run() {
        // Passes the id and parameters unchanged and returns nothing; any exception from the call
        // propagates to whichever thread runs this Runnable.
        target.IconCompatParcelizer.AudioAttributesCompatParcelizer(workId, extras)
    }

    companion object {
        // Composes the live stream content and registers itself for recomposition.
        @JvmStatic
        fun Content(
            active: Boolean,
            modifier: `CoreTextFieldKt$CoreTextField$4`,
            panelState: `setPendingLongTaskCount$dd_sdk_android_release`?,
            question: `setPendingErrorCount$dd_sdk_android_release`?,
            state: LiveStream.State?,
            inputEnabled: Boolean,
            viewState: `getPendingResourceCount$dd_sdk_android_release`,
            pagerState: cancelAll,
            onSelect: (String, Boolean) -> Unit,
            onChange: (String) -> Unit,
            onSend: (String) -> Unit,
            onOpenUri: (Uri) -> Unit,
            onOpen: (String) -> Unit,
            onShow: (String) -> Unit,
            onSubmit: () -> Unit,
            tabs: List<onStartAction>,
            showPanels: Boolean,
            compactMode: Boolean,
            parentComposer: `IntrinsicMeasureBlocks$VerticalMaxWidth$1$1`,
            changed: Int,
            changed1: Int,
            defaults: Int
        ) {
            // Every later call goes through this composer rather than parentComposer, and the
            // recompose scope read at the end comes from the same composer, so the opening here
            // and that read stay paired.
            val composer = parentComposer.RemoteActionCompatParcelizer(861171120)
            // Bit 0x20 of defaults forces input off whatever inputEnabled says; for example
            // defaults = 0x20 with inputEnabled = true gives enabled = false. The recompose lambda
            // passes enabled back as inputEnabled with the same defaults, so the result does not
            // flip on a later pass.
            val enabled = if ((defaults and 0x20) != 0) false else inputEnabled
            // layoutInfo supplies the first entry of read for the column modifier and the two
            // values the submit button's colors are built from.
            val layoutInfo: delegateEventToChildren = composer.RemoteActionCompatParcelizer(isViewComplete.read())
            // translations is only used to look up the submit button's label text.
            val translations: stopResource = composer.RemoteActionCompatParcelizer(toJson.IconCompatParcelizer())
            // context is only consumed when a loading-time tracker has to be created.
            val context: Context = composer.RemoteActionCompatParcelizer(`SwipeableKt$swipeable$3$3`.AudioAttributesCompatParcelizer())

            // Remembers a loading-time tracker only while a tab of that kind is present.
            composer.IconCompatParcelizer(1157296644)
            // True when tabs differs from the value stored for this slot, so a new tab list always
            // rebuilds the tracker.
            val tabsChanged = composer.read(tabs)
            // On the first pass the stored value equals the sentinel compared below, which forces
            // creation even though tabs has not changed.
            var remembered = composer.`MediaSessionCompat$Token`()
            if (tabsChanged || remembered === `IntrinsicMeasureBlocks$VerticalMaxWidth$1$1`.read.RemoteActionCompatParcelizer()) {
                // Only a tab of kind onStartAction.write needs the tracker: tabs [read, write]
                // gives a new tracker, tabs [read] gives null.
                remembered = if (tabs.firstOrNull { it is onStartAction.write } != null) {
                    onUpdateViewLoadingTime(context)
                } else {
                    null
                }
                // The value is stored even when null, so a list without that tab is not re-checked
                // on every pass, only when tabs changes.
                composer.AudioAttributesCompatParcelizer(remembered)
            }
            // Closes the group opened just before tabs was compared; skipping this would leave the
            // composer's groups unbalanced.
            composer.`MediaBrowserCompat$CustomActionResultReceiver`()
            // The cast accepts null; loadingTime is handed to onKeepAlive and nowhere else.
            val loadingTime = remembered as onUpdateViewLoadingTime?

            if (!viewState.AudioAttributesCompatParcelizer.read()) {
                // When viewState.AudioAttributesCompatParcelizer reads true, nothing in this block
                // runs and the function goes straight to registering the recompose lambda,
                // emitting no layout at all.
                val columnModifier = `AnimatedVisibilityKt$AnimatedEnterExitImpl$1$1$1`.RemoteActionCompatParcelizer(
                    modifier,
                    layoutInfo.read[0].write,
                    `TextFieldState$onImeActionPerformed$1`.IconCompatParcelizer()
                )
                // Starts the column's layout node; each opening from here must be matched by a
                // closing call at the end of this block, in reverse order.
                composer.IconCompatParcelizer(-483455358)
                val arrangement = `InfiniteTransitionKt$animateValue$2`.AudioAttributesImplApi21Parcelizer()
                // The column's measuring policy is built from the arrangement and an alignment
                // value, and later set on the node as its first property.
                val columnPolicy = `SuspendAnimationKt$animate$3`.read(
                    arrangement,
                    `ComposableSingletons$CoreTextFieldKt$lambda_1$1`.AudioAttributesCompatParcelizer.`MediaBrowserCompat$MediaItem`(),
                    composer,
                    0
                )
                composer.IconCompatParcelizer(-1323940314)
                // Density, layout direction and view configuration are read from the composer so
                // the new node receives the current values, not ones captured earlier.
                val density = composer.RemoteActionCompatParcelizer(`SwipeableState$latestNonEmptyAnchorsFlow$1`.IconCompatParcelizer())
                val direction = composer.RemoteActionCompatParcelizer(`SwipeableState$latestNonEmptyAnchorsFlow$1`.`MediaBrowserCompat$ItemReceiver`())
                val viewConfiguration = composer.RemoteActionCompatParcelizer(`SwipeableState$latestNonEmptyAnchorsFlow$1`.`MediaBrowserCompat$MediaItem`())
                val nodeFactory = `ScaffoldKt$Scaffold$child$1$1`.IconCompatParcelizer.AudioAttributesCompatParcelizer()
                val columnContent = `MenuKt$DropdownMenuContent$1$1`.read(columnModifier)
                // The node can only be inserted through an applier of this exact type; any other
                // applier stops composition with IllegalStateException.
                if (composer.`MediaBrowserCompat$SearchResultReceiver`() !is `IntrinsicMeasureBlocks$HorizontalMinHeight$1$1`) {
                    throw IllegalStateException("Invalid applier")
                }
                composer.ResultReceiver()
                // When the composer reports true, a new node is created from nodeFactory;
                // otherwise the composer keeps using its existing node.
                if (composer.`MediaSessionCompat$QueueItem`()) {
                    composer.write(nodeFactory)
                } else {
                    composer.initViewTreeOwners()
                }
                composer.write()
                // Sets policy, density, direction and view configuration on the node in this fixed
                // order, each paired with its matching setter from the same factory object.
                `LazyItemScopeImpl$fillParentMaxWidth$$inlined$debugInspectorInfo$1`.write(
                    composer, columnPolicy, `ScaffoldKt$Scaffold$child$1$1`.IconCompatParcelizer.read()
                )
                `LazyItemScopeImpl$fillParentMaxWidth$$inlined$debugInspectorInfo$1`.write(
                    composer, density, `ScaffoldKt$Scaffold$child$1$1`.IconCompatParcelizer.RemoteActionCompatParcelizer()
                )
                `LazyItemScopeImpl$fillParentMaxWidth$$inlined$debugInspectorInfo$1`.write(
                    composer, direction, `ScaffoldKt$Scaffold$child$1$1`.IconCompatParcelizer.IconCompatParcelizer()
                )
                `LazyItemScopeImpl$fillParentMaxWidth$$inlined$debugInspectorInfo$1`.write(
                    composer, viewConfiguration, `ScaffoldKt$Scaffold$child$1$1`.IconCompatParcelizer.AudioAttributesImplBaseParcelizer()
                )
                composer.AudioAttributesCompatParcelizer()
                // Runs the content derived from columnModifier with a scope wrapping the composer,
                // before any children of the column are emitted.
                columnContent.invoke(`SizeKt$size_3ABfNKs$$inlined$debugInspectorInfo$1`(composer), composer, 0)
                composer.IconCompatParcelizer(2058660585)
                composer.IconCompatParcelizer(-1163856341)
                // columnScope is needed later for the box's modifier, both panels and the animated
                // submit button, so all of them belong inside this column.
                val columnScope: fromEvent = `SuspendAnimationKt$animate$6$1`.read

                // Page indexes of the poll tab and of the other tab whose badge gets cleared.
                var pollPage = 0
                var otherPage = 0
                // A later tab of the same kind overwrites an earlier index. If no tab of a kind is
                // present its index stays 0, so both indexes may be 0, and page 0 is then treated
                // as the poll page further down.
                tabs.forEachIndexed { index, tab ->
                    when (tab) {
                        is onStartAction.read -> pollPage = index
                        is onStartAction.IconCompatParcelizer -> otherPage = index
                        is onStartAction.AudioAttributesCompatParcelizer -> {}
                        is onStartAction.RemoteActionCompatParcelizer -> {}
                    }
                }

                // Passes the question id and active flag together with a callback. The callback
                // only moves the pager; it does not touch the poll flags computed below.
                `OffsetPxModifier$measure$1`.IconCompatParcelizer(
                    question?.IconCompatParcelizer,
                    active,
                    {
                        // Both conditions are needed: active = true, flag true and id "q1" moves
                        // the pager to pollPage, while a null or empty id leaves the page
                        // unchanged.
                        if (active && viewState.read.read()) {
                            val questionId: CharSequence? = question?.IconCompatParcelizer
                            if (!questionId.isNullOrEmpty()) {
                                cancelAll.IconCompatParcelizer(pagerState, pollPage)
                            }
                        }
                        if (active) {
                            // The flag is cleared whenever active is true, even if no move
                            // happened, so an old flag cannot cause a jump later.
                            viewState.read.IconCompatParcelizer(false)
                        }
                    },
                    composer,
                    ((changed shl 3) and 0x70) or 0x200
                )

                // The two flags below are recomputed on each pass only while a question exists;
                // with question = null they keep whatever values were last written.
                if (question != null) {
                    // The poll flags apply only while the pager sits on the poll tab's page.
                    val onPollPage = pollPage == pagerState.AudioAttributesCompatParcelizer.read()
                    // All five conditions must hold; for example on the poll page with a
                    // MULTIPLE_CHOICE question, id "q1", AudioAttributesImplApi21Parcelizer false
                    // and an empty MediaBrowserCompat$SearchResultReceiver this is true, and any
                    // single failure gives false.
                    val showSubmit = onPollPage &&
                        question.`MediaBrowserCompat$CustomActionResultReceiver` == Type.MULTIPLE_CHOICE &&
                        !question.IconCompatParcelizer.isNullOrEmpty() &&
                        !question.AudioAttributesImplApi21Parcelizer &&
                        question.`MediaBrowserCompat$SearchResultReceiver`.isEmpty()
                    // The submit button's visibility and the showInput check further down both
                    // read this flag back.
                    viewState.`MediaBrowserCompat$SearchResultReceiver`.IconCompatParcelizer(showSubmit)
                    // A null state counts as not published, so a WORD_CLOUD question on the poll
                    // page sets this flag when state is null.
                    val showWordCloud = onPollPage &&
                        question.`MediaBrowserCompat$CustomActionResultReceiver` == Type.WORD_CLOUD &&
                        state != LiveStream.State.PUBLISHED
                    // showInput reads this flag back to decide whether the text input appears.
                    viewState.ParcelableVolumeInfo.IconCompatParcelizer(showWordCloud)
                }

                // The page is read again rather than reused from onPollPage, because this check
                // runs even when question is null.
                val currentPage = pagerState.AudioAttributesCompatParcelizer.read()
                // The poll page is tested first, so when both indexes are 0 only
                // MediaMetadataCompat is cleared on page 0 and RatingCompat is never cleared.
                if (currentPage == pollPage) {
                    viewState.MediaMetadataCompat.IconCompatParcelizer(false)
                } else if (currentPage == otherPage) {
                    viewState.RatingCompat.IconCompatParcelizer(false)
                }

                // Built through columnScope with 1.0f and true, so this modifier only has meaning
                // inside the column's content.
                val boxModifier = columnScope.IconCompatParcelizer(
                    `VectorConvertersKt$IntSizeToVector$1`.AudioAttributesCompatParcelizer(`CoreTextFieldKt$CoreTextField$4`.`MediaBrowserCompat$CustomActionResultReceiver`),
                    1.0f,
                    true
                )
                // Starts the box that holds the tab content and the optional panels; it follows
                // the same node setup as the column.
                composer.IconCompatParcelizer(733328855)
                val boxPolicy = `SpringEstimationKt$estimateCriticallyDamped$fnPrime$1`.write(
                    `ComposableSingletons$CoreTextFieldKt$lambda_1$1`.AudioAttributesCompatParcelizer.MediaDescriptionCompat(),
                    false,
                    composer,
                    0
                )
                composer.IconCompatParcelizer(-1323940314)
                val boxDensity = composer.RemoteActionCompatParcelizer(`SwipeableState$latestNonEmptyAnchorsFlow$1`.IconCompatParcelizer())
                val boxDirection = composer.RemoteActionCompatParcelizer(`SwipeableState$latestNonEmptyAnchorsFlow$1`.`MediaBrowserCompat$ItemReceiver`())
                val boxViewConfiguration = composer.RemoteActionCompatParcelizer(`SwipeableState$latestNonEmptyAnchorsFlow$1`.`MediaBrowserCompat$MediaItem`())
                val boxNodeFactory = `ScaffoldKt$Scaffold$child$1$1`.IconCompatParcelizer.AudioAttributesCompatParcelizer()
                val boxContent = `MenuKt$DropdownMenuContent$1$1`.read(boxModifier)
                // Same applier check as for the column: any other applier type throws before a
                // node is created.
                if (composer.`MediaBrowserCompat$SearchResultReceiver`() !is `IntrinsicMeasureBlocks$HorizontalMinHeight$1$1`) {
                    throw IllegalStateException("Invalid applier")
                }
                composer.ResultReceiver()
                if (composer.`MediaSessionCompat$QueueItem`()) {
                    composer.write(boxNodeFactory)
                } else {
                    composer.initViewTreeOwners()
                }
                composer.write()
                `LazyItemScopeImpl$fillParentMaxWidth$$inlined$debugInspectorInfo$1`.write(
                    composer, boxPolicy, `ScaffoldKt$Scaffold$child$1$1`.IconCompatParcelizer.read()
                )
                // The setter order here matches the column's, and both node setups must keep it.
                `LazyItemScopeImpl$fillParentMaxWidth$$inlined$debugInspectorInfo$1`.write(
                    composer, boxDensity, `ScaffoldKt$Scaffold$child$1$1`.IconCompatParcelizer.RemoteActionCompatParcelizer()
                )
                `LazyItemScopeImpl$fillParentMaxWidth$$inlined$debugInspectorInfo$1`.write(
                    composer, boxDirection, `ScaffoldKt$Scaffold$child$1$1`.IconCompatParcelizer.IconCompatParcelizer()
                )
                `LazyItemScopeImpl$fillParentMaxWidth$$inlined$debugInspectorInfo$1`.write(
                    composer, boxViewConfiguration, `ScaffoldKt$Scaffold$child$1$1`.IconCompatParcelizer.AudioAttributesImplBaseParcelizer()
                )
                composer.AudioAttributesCompatParcelizer()
                // The box's children are emitted only after this content call, in the same order
                // as for the column.
                boxContent.invoke(`SizeKt$size_3ABfNKs$$inlined$debugInspectorInfo$1`(composer), composer, 0)
                composer.IconCompatParcelizer(2058660585)
                composer.IconCompatParcelizer(-2137368960)
                // boxScope is used for the panel modifiers, so both panels sit inside this box.
                val boxScope: `SpringEstimationKt$estimateOverDamped$fn$1` = `SpringEstimationKt$estimateCriticallyDamped$fn$1`.write
                // The arguments below pass on parts of changed and changed1 shifted into place;
                // for example changed = 0x380000 gives flags15 = 0x70 and flags15Mid = 0x70.
                val flags15 = changed shr 15
                val flags15Mid = flags15 and 0x70
                val flags9 = changed1 shl 9
                // Renders the tab content with the pager, tabs, callbacks, compactMode and
                // loadingTime; 0x8001000 is always set in its mask whatever changed and changed1
                // hold.
                onKeepAlive.RemoteActionCompatParcelizer(
                    null, viewState, pagerState, tabs, onOpenUri, onOpen, onShow, compactMode, loadingTime, composer,
                    (flags15 and 0x380) or (0x8001000 or flags15Mid) or (flags9 and 0xe000) or (flags9 and 0x70000) or
                        (flags9 and 0x380000) or (changed1 and 0x1c00000),
                    1
                )
                // The panel group is opened whether or not showPanels is true, so the closing
                // calls below stay balanced in both cases.
                composer.IconCompatParcelizer(-1802089844)
                // Both panel calls are skipped when showPanels is false; neither of them receives
                // enabled.
                if (showPanels) {
                    val panelModifier = boxScope.IconCompatParcelizer(
                        `CoreTextFieldKt$CoreTextField$4`.`MediaBrowserCompat$CustomActionResultReceiver`,
                        `ComposableSingletons$CoreTextFieldKt$lambda_1$1`.AudioAttributesCompatParcelizer.AudioAttributesCompatParcelizer()
                    )
                    // Shared by both panel calls, so bit 0x200 is always set for each of them.
                    val panelFlags = flags15Mid or 0x200
                    // panelState may be null here; this call is not guarded by a null check,
                    // unlike the question flags above.
                    onResourceDropped.AudioAttributesCompatParcelizer(
                        panelModifier, viewState, panelState, onShow, columnScope, compactMode, composer,
                        (changed1 and 0x1c00) or panelFlags or 0x6000 or ((changed1 shr 6) and 0x70000)
                    )
                    // Receives question and pollPage, so it sees the same poll page index that the
                    // pager callback uses.
                    onResourceSent.IconCompatParcelizer(
                        boxScope.IconCompatParcelizer(
                            `CoreTextFieldKt$CoreTextField$4`.`MediaBrowserCompat$CustomActionResultReceiver`,
                            `ComposableSingletons$CoreTextFieldKt$lambda_1$1`.AudioAttributesCompatParcelizer.AudioAttributesCompatParcelizer()
                        ),
                        viewState, question, pagerState, pollPage, columnScope, composer,
                        ((changed shr 12) and 0x1c00) or panelFlags or 0x30000
                    )
                }
                // Six closings mirror, in reverse, the six openings made since the box policy
                // lookup; the fourth, MediaBrowserCompat$ItemReceiver, pairs with the
                // composer.write() that began the box node.
                composer.`MediaBrowserCompat$CustomActionResultReceiver`()
                composer.`MediaBrowserCompat$CustomActionResultReceiver`()
                composer.`MediaBrowserCompat$CustomActionResultReceiver`()
                composer.`MediaBrowserCompat$ItemReceiver`()
                composer.`MediaBrowserCompat$CustomActionResultReceiver`()
                composer.`MediaBrowserCompat$CustomActionResultReceiver`()

                // The overlay box is emitted as a second child of the column, after the content
                // box, and holds the submit button and the text input.
                composer.IconCompatParcelizer(733328855)
                val overlayModifier = `CoreTextFieldKt$CoreTextField$4`.`MediaBrowserCompat$CustomActionResultReceiver`
                val overlayPolicy = `SpringEstimationKt$estimateCriticallyDamped$fnPrime$1`.write(
                    `ComposableSingletons$CoreTextFieldKt$lambda_1$1`.AudioAttributesCompatParcelizer.MediaDescriptionCompat(),
                    false,
                    composer,
                    0
                )
                composer.IconCompatParcelizer(-1323940314)
                val overlayDensity = composer.RemoteActionCompatParcelizer(`SwipeableState$latestNonEmptyAnchorsFlow$1`.IconCompatParcelizer())
                val overlayDirection = composer.RemoteActionCompatParcelizer(`SwipeableState$latestNonEmptyAnchorsFlow$1`.`MediaBrowserCompat$ItemReceiver`())
                val overlayViewConfiguration = composer.RemoteActionCompatParcelizer(`SwipeableState$latestNonEmptyAnchorsFlow$1`.`MediaBrowserCompat$MediaItem`())
                val overlayNodeFactory = `ScaffoldKt$Scaffold$child$1$1`.IconCompatParcelizer.AudioAttributesCompatParcelizer()
                val overlayContent = `MenuKt$DropdownMenuContent$1$1`.read(overlayModifier)
                // Same applier check as the other boxes: any other applier type throws before a
                // node is created.
                if (composer.`MediaBrowserCompat$SearchResultReceiver`() !is `IntrinsicMeasureBlocks$HorizontalMinHeight$1$1`) {
                    throw IllegalStateException("Invalid applier")
                }
                composer.ResultReceiver()
                if (composer.`MediaSessionCompat$QueueItem`()) {
                    composer.write(overlayNodeFactory)
                } else {
                    composer.initViewTreeOwners()
                }
                composer.write()
                `LazyItemScopeImpl$fillParentMaxWidth$$inlined$debugInspectorInfo$1`.write(
                    composer, overlayPolicy, `ScaffoldKt$Scaffold$child$1$1`.IconCompatParcelizer.read()
                )
                `LazyItemScopeImpl$fillParentMaxWidth$$inlined$debugInspectorInfo$1`.write(
                    composer, overlayDensity, `ScaffoldKt$Scaffold$child$1$1`.IconCompatParcelizer.RemoteActionCompatParcelizer()
                )
                `LazyItemScopeImpl$fillParentMaxWidth$$inlined$debugInspectorInfo$1`.write(
                    composer, overlayDirection, `ScaffoldKt$Scaffold$child$1$1`.IconCompatParcelizer.IconCompatParcelizer()
                )
                `LazyItemScopeImpl$fillParentMaxWidth$$inlined$debugInspectorInfo$1`.write(
                    composer, overlayViewConfiguration, `ScaffoldKt$Scaffold$child$1$1`.IconCompatParcelizer.AudioAttributesImplBaseParcelizer()
                )
                composer.AudioAttributesCompatParcelizer()
                overlayContent.invoke(`SizeKt$size_3ABfNKs$$inlined$debugInspectorInfo$1`(composer), composer, 0)
                composer.IconCompatParcelizer(2058660585)
                composer.IconCompatParcelizer(-2137368960)
                val overlayScope: `SpringEstimationKt$estimateOverDamped$fn$1` = `SpringEstimationKt$estimateCriticallyDamped$fn$1`.write
                // Reads the flag that was written earlier in this same pass when a question
                // exists, or last pass's value when it does not.
                val submitVisible = viewState.`MediaBrowserCompat$SearchResultReceiver`.read()
                // Enter and exit transitions are both built with null and 3, so the button's
                // appearing and disappearing use matching settings.
                val enter = isActive.write(null, 3)
                val exit = isActive.IconCompatParcelizer(null, 3)
                // Padding-like values: 16 for three of the four, 0 for the second.
                val buttonModifier = `VectorConvertersKt$DpOffsetToVector$1`.read(
                    `CoreTextFieldKt$CoreTextField$4`.`MediaBrowserCompat$CustomActionResultReceiver`,
                    `DrawModifierKt$drawWithCache$$inlined$debugInspectorInfo$1`.read(16.0f),
                    0.0f,
                    `DrawModifierKt$drawWithCache$$inlined$debugInspectorInfo$1`.read(16.0f),
                    `DrawModifierKt$drawWithCache$$inlined$debugInspectorInfo$1`.read(16.0f),
                    2
                )
                // The button is shown or hidden through columnScope according to submitVisible,
                // using the enter and exit transitions built above.
                `ExtensionsManager$2`.IconCompatParcelizer(
                    columnScope,
                    submitVisible,
                    overlayScope.IconCompatParcelizer(
                        buttonModifier,
                        `ComposableSingletons$CoreTextFieldKt$lambda_1$1`.AudioAttributesCompatParcelizer.AudioAttributesCompatParcelizer()
                    ),
                    enter,
                    exit,
                    null,
                    AudioAttributesImplApi26Parcelizer.read(
                        composer,
                        1080269770,
                        { _: getDeviceTimestamp, buttonComposer: `IntrinsicMeasureBlocks$VerticalMaxWidth$1$1`, _: Int ->
                            val fillModifier = `VectorConvertersKt$IntSizeToVector$1`.AudioAttributesCompatParcelizer(
                                `VectorConvertersKt$IntSizeToVector$1`.IconCompatParcelizer(
                                    `CoreTextFieldKt$CoreTextField$4`.`MediaBrowserCompat$CustomActionResultReceiver`,
                                    `DragGestureDetectorKt$drag$1`.IconCompatParcelizer()
                                )
                            )
                            // Button colors use the two layoutInfo values directly and each of
                            // them again at 0.2f.
                            val colors = `DragGestureDetectorKt$drag$1`.AudioAttributesCompatParcelizer(
                                layoutInfo.RemoteActionCompatParcelizer,
                                layoutInfo.AudioAttributesCompatParcelizer,
                                `TextFieldKeyInput$process$2$6`.AudioAttributesCompatParcelizer(layoutInfo.RemoteActionCompatParcelizer, 0.2f),
                                `TextFieldKeyInput$process$2$6`.AudioAttributesCompatParcelizer(layoutInfo.AudioAttributesCompatParcelizer, 0.2f),
                                buttonComposer,
                                32768,
                                0
                            )
                            // The button is disabled while the viewState collection is empty; one
                            // entry is enough to enable it.
                            val nothingSelected = viewState.`MediaBrowserCompat$CustomActionResultReceiver`.isEmpty()
                            buttonComposer.IconCompatParcelizer(1157296644)
                            // The click lambda is rebuilt only when onSubmit changes; otherwise
                            // the stored instance is reused across passes.
                            val submitChanged = buttonComposer.read(onSubmit)
                            var onClick = buttonComposer.`MediaSessionCompat$Token`()
                            if (submitChanged || onClick === `IntrinsicMeasureBlocks$VerticalMaxWidth$1$1`.read.RemoteActionCompatParcelizer()) {
                                onClick = { onSubmit() }
                                // Stores the new lambda so the next pass finds it and can skip
                                // rebuilding it.
                                buttonComposer.AudioAttributesCompatParcelizer(onClick)
                            }
                            buttonComposer.`MediaBrowserCompat$CustomActionResultReceiver`()
                            // onClick is cast because the stored slot value has no static type;
                            // the third argument is the enabled state from nothingSelected.
                            `DragGestureDetectorKt$horizontalDrag$1`.AudioAttributesCompatParcelizer(
                                onClick as () -> Unit,
                                fillModifier,
                                !nothingSelected,
                                null,
                                null,
                                null,
                                null,
                                colors,
                                null,
                                AudioAttributesImplApi26Parcelizer.read(
                                    buttonComposer,
                                    1336095194,
                                    { rowScope: FragmentStrictMode.IconCompatParcelizer, rowComposer: `IntrinsicMeasureBlocks$VerticalMaxWidth$1$1`, rowChanged: Int ->
                                        if ((rowChanged and 0x51) == 16 &&
                                            rowComposer.`MediaControllerCompat$MediaControllerImplApi21$ExtraBinderRequestResultReceiver`()
                                        ) {
                                            // Reached when rowChanged masked by 0x51 equals 16 and
                                            // the composer agrees: rowChanged = 0x10 takes this
                                            // path, while 0x11 gives 0x11 and emits the content.
                                            rowComposer.PlaybackStateCompat()
                                        } else {
                                            // The loading flag from viewState is passed in and
                                            // comes back as the loading argument of the lambda
                                            // below.
                                            getLifecycleOwner.AudioAttributesCompatParcelizer(
                                                viewState.`MediaControllerCompat$MediaControllerImplApi21$ExtraBinderRequestResultReceiver`.read(),
                                                null,
                                                null,
                                                AudioAttributesImplApi26Parcelizer.read(
                                                    rowComposer,
                                                    801858042,
                                                    { loading: Boolean, contentComposer: `IntrinsicMeasureBlocks$VerticalMaxWidth$1$1`, contentChanged: Int ->
                                                        val dirty = if ((contentChanged and 0xe) == 0) {
                                                            // When the low 0xe bits are 0, the composer is asked
                                                            // about loading and adds 4 or 2; contentChanged = 0
                                                            // with the composer returning true gives dirty = 4.
                                                            contentChanged or (if (contentComposer.AudioAttributesCompatParcelizer(loading)) 4 else 2)
                                                        } else {
                                                            contentChanged
                                                        }
                                                        // dirty = 18 (2 or 16) may skip when the composer
                                                        // allows it; dirty = 20 (4 or 16) gives 0x10 after
                                                        // masking and always re-emits.
                                                        if ((dirty and 0x5b) == 18 &&
                                                            contentComposer.`MediaControllerCompat$MediaControllerImplApi21$ExtraBinderRequestResultReceiver`()
                                                        ) {
                                                            contentComposer.PlaybackStateCompat()
                                                        } else if (loading) {
                                                            // Progress indicator while the answer is being submitted.
                                                            contentComposer.IconCompatParcelizer(-510654843)
                                                            // The progress box has its own group, so switching
                                                            // between loading and text replaces the content
                                                            // instead of reusing it.
                                                            val progressBoxModifier = `VectorConvertersKt$IntSizeToVector$1`.IconCompatParcelizer(
                                                                `CoreTextFieldKt$CoreTextField$4`.`MediaBrowserCompat$CustomActionResultReceiver`
                                                            )
                                                            contentComposer.IconCompatParcelizer(733328855)
                                                            val progressPolicy = `SpringEstimationKt$estimateCriticallyDamped$fnPrime$1`.write(
                                                                `ComposableSingletons$CoreTextFieldKt$lambda_1$1`.AudioAttributesCompatParcelizer.MediaDescriptionCompat(),
                                                                false,
                                                                contentComposer,
                                                                0
                                                            )
                                                            contentComposer.IconCompatParcelizer(-1323940314)
                                                            val progressDensity = contentComposer.RemoteActionCompatParcelizer(`SwipeableState$latestNonEmptyAnchorsFlow$1`.IconCompatParcelizer())
                                                            val progressDirection = contentComposer.RemoteActionCompatParcelizer(`SwipeableState$latestNonEmptyAnchorsFlow$1`.`MediaBrowserCompat$ItemReceiver`())
                                                            val progressViewConfiguration = contentComposer.RemoteActionCompatParcelizer(`SwipeableState$latestNonEmptyAnchorsFlow$1`.`MediaBrowserCompat$MediaItem`())
                                                            val progressNodeFactory = `ScaffoldKt$Scaffold$child$1$1`.IconCompatParcelizer.AudioAttributesCompatParcelizer()
                                                            val progressContent = `MenuKt$DropdownMenuContent$1$1`.read(progressBoxModifier)
                                                            // Same applier check as the outer boxes, applied
                                                            // inside the button content as well.
                                                            if (contentComposer.`MediaBrowserCompat$SearchResultReceiver`() !is `IntrinsicMeasureBlocks$HorizontalMinHeight$1$1`) {
                                                                throw IllegalStateException("Invalid applier")
                                                            }
                                                            contentComposer.ResultReceiver()
                                                            if (contentComposer.`MediaSessionCompat$QueueItem`()) {
                                                                contentComposer.write(progressNodeFactory)
                                                            } else {
                                                                contentComposer.initViewTreeOwners()
                                                            }
                                                            contentComposer.write()
                                                            `LazyItemScopeImpl$fillParentMaxWidth$$inlined$debugInspectorInfo$1`.write(
                                                                contentComposer, progressPolicy, `ScaffoldKt$Scaffold$child$1$1`.IconCompatParcelizer.read()
                                                            )
                                                            `LazyItemScopeImpl$fillParentMaxWidth$$inlined$debugInspectorInfo$1`.write(
                                                                contentComposer, progressDensity, `ScaffoldKt$Scaffold$child$1$1`.IconCompatParcelizer.RemoteActionCompatParcelizer()
                                                            )
                                                            `LazyItemScopeImpl$fillParentMaxWidth$$inlined$debugInspectorInfo$1`.write(
                                                                contentComposer, progressDirection, `ScaffoldKt$Scaffold$child$1$1`.IconCompatParcelizer.IconCompatParcelizer()
                                                            )
                                                            `LazyItemScopeImpl$fillParentMaxWidth$$inlined$debugInspectorInfo$1`.write(
                                                                contentComposer, progressViewConfiguration, `ScaffoldKt$Scaffold$child$1$1`.IconCompatParcelizer.AudioAttributesImplBaseParcelizer()
                                                            )
                                                            contentComposer.AudioAttributesCompatParcelizer()
                                                            progressContent.invoke(`SizeKt$size_3ABfNKs$$inlined$debugInspectorInfo$1`(contentComposer), contentComposer, 0)
                                                            contentComposer.IconCompatParcelizer(2058660585)
                                                            contentComposer.IconCompatParcelizer(-2137368960)
                                                            val progressScope: `SpringEstimationKt$estimateOverDamped$fn$1` = `SpringEstimationKt$estimateCriticallyDamped$fn$1`.write
                                                            // The indicator is sized from a base modifier scaled
                                                            // by 1.0f before it is placed in the box.
                                                            val sizeModifier = MutatePriority.RemoteActionCompatParcelizer(
                                                                `VectorConvertersKt$IntSizeToVector$1`.read(`CoreTextFieldKt$CoreTextField$4`.`MediaBrowserCompat$CustomActionResultReceiver`),
                                                                1.0f
                                                            )
                                                            val progressModifier = progressScope.IconCompatParcelizer(
                                                                sizeModifier,
                                                                `ComposableSingletons$CoreTextFieldKt$lambda_1$1`.AudioAttributesCompatParcelizer.IconCompatParcelizer()
                                                            )
                                                            // Draws the indicator with the color from
                                                            // TextFieldKeyInput$process$2$6 and 0.0f; 48 and 4
                                                            // are passed as fixed flags.
                                                            `ScrollingLogic$doFlingAnimation$2$outerScopeScroll$1`.write(
                                                                progressModifier,
                                                                `TextFieldKeyInput$process$2$6`.AudioAttributesImplBaseParcelizer(),
                                                                0.0f,
                                                                contentComposer,
                                                                48,
                                                                4
                                                            )
                                                            // Six closings mirror the six openings of the
                                                            // loading branch, with the node closing in the third
                                                            // slot.
                                                            contentComposer.`MediaBrowserCompat$CustomActionResultReceiver`()
                                                            contentComposer.`MediaBrowserCompat$CustomActionResultReceiver`()
                                                            contentComposer.`MediaBrowserCompat$ItemReceiver`()
                                                            contentComposer.`MediaBrowserCompat$CustomActionResultReceiver`()
                                                            contentComposer.`MediaBrowserCompat$CustomActionResultReceiver`()
                                                            contentComposer.`MediaBrowserCompat$CustomActionResultReceiver`()
                                                        } else {
                                                            // The text branch opens its own group under a
                                                            // different number, closed at the end of the branch,
                                                            // so the two branches never share a group.
                                                            contentComposer.IconCompatParcelizer(-510654284)
                                                            val textModifier = `VectorConvertersKt$IntSizeToVector$1`.IconCompatParcelizer(
                                                                `CoreTextFieldKt$CoreTextField$4`.`MediaBrowserCompat$CustomActionResultReceiver`
                                                            )
                                                            // The label is looked up by key on each pass, so a
                                                            // changed translation shows after the next
                                                            // recomposition.
                                                            val label = translations.AudioAttributesCompatParcelizer("live-stream.polling.submit")
                                                            val fontWeight = `ComposedModifierKt$WrapFocusEventModifier$1`.RemoteActionCompatParcelizer(
                                                                `ComposedModifierKt$WrapFocusEventModifier$1`.AudioAttributesCompatParcelizer()
                                                            )
                                                            // Only label, the modifier and fontWeight are given;
                                                            // every other argument is left at its zero, false or
                                                            // null value.
                                                            `BoxKt$boxMeasurePolicy$1$measure$1`.IconCompatParcelizer(
                                                                label, textModifier, 0L, 0L, null, null, null, 0L, null, fontWeight,
                                                                0L, 0, false, 0, null, null, contentComposer, 48, 0, 65020
                                                            )
                                                            contentComposer.`MediaBrowserCompat$CustomActionResultReceiver`()
                                                        }
                                                        Unit
                                                    }
                                                ),
                                                rowComposer,
                                                3072,
                                                6
                                            )
                                        }
                                        Unit
                                    }
                                ),
                                buttonComposer,
                                805306368,
                                376
                            )
                            Unit
                        }
                    ),
                    composer,
                    1600518,
                    16
                )

                // The input appears only while the submit button is hidden; for example submit
                // hidden, panelState null, word cloud true and the question flag false gives true.
                // A null question makes the last test true, since null != true.
                val showInput = !viewState.`MediaBrowserCompat$SearchResultReceiver`.read() &&
                    (panelState != null || viewState.ParcelableVolumeInfo.read()) &&
                    (!viewState.ParcelableVolumeInfo.read() || question?.AudioAttributesImplApi21Parcelizer != true)
                if (showInput) {
                    // panelState?.read falls back to false when panelState is null, and enabled
                    // rather than inputEnabled decides whether input is accepted.
                    onLongTaskDropped.AudioAttributesCompatParcelizer(
                        null, viewState, question, onSelect, onChange, onSend,
                        panelState?.read ?: false, enabled, false, composer,
                        (flags15 and 0x1c00) or (flags15Mid or 0x200) or (flags15 and 0xe000) or
                            ((changed1 shl 15) and 0x70000) or ((changed shl 6) and 0x1c00000),
                        257
                    )
                }
                // Ten closings mirror the overlay box's five openings and then the column's five,
                // each with its node closing in the third slot.
                composer.`MediaBrowserCompat$CustomActionResultReceiver`()
                composer.`MediaBrowserCompat$CustomActionResultReceiver`()
                composer.`MediaBrowserCompat$ItemReceiver`()
                composer.`MediaBrowserCompat$CustomActionResultReceiver`()
                composer.`MediaBrowserCompat$CustomActionResultReceiver`()
                composer.`MediaBrowserCompat$CustomActionResultReceiver`()
                composer.`MediaBrowserCompat$CustomActionResultReceiver`()
                composer.`MediaBrowserCompat$ItemReceiver`()
                composer.`MediaBrowserCompat$CustomActionResultReceiver`()
                composer.`MediaBrowserCompat$CustomActionResultReceiver`()
            }

            // With a null scope nothing is registered, and this composition will not call Content
            // again by itself.
            val recomposeScope = composer.AudioAttributesImplBaseParcelizer()
            if (recomposeScope != null) {
                // The lambda captures every argument, passes enabled back as inputEnabled, and
                // sets bit 1 with changed or 1; changed1 and defaults go back unchanged.
                recomposeScope.IconCompatParcelizer { nextComposer: `IntrinsicMeasureBlocks$VerticalMaxWidth$1$1`, _: Int ->
                    Content(
                        active, modifier, panelState, question, state, enabled, viewState, pagerState,
                        onSelect, onChange, onSend, onOpenUri, onOpen, onShow, onSubmit, tabs,
                        showPanels, compactMode, nextComposer, changed or 1, changed1, defaults
                    )
                    Unit
                }
            }
        }
    }
}
