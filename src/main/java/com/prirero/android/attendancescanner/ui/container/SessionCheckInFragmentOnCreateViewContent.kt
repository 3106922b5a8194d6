/*
 * Builds the main body of the session check-in screen as a function object the composer calls. It
 * emits a full-size column with a toolbar at the top. Below the toolbar it shows one of four
 * things: a centered progress indicator while loading, nothing when there are no tabs, the single
 * tab's content directly, or a tab row above a horizontal pager. Title and loading are read from
 * screenState on every run, while the tab list, pager controller and callbacks are fixed at
 * construction and passed on to ComposableForTab and to the indicator, tab and page lambdas.
 * Layout nodes are emitted by hand through the composer, so each return path must close every
 * group and node it opened, in reverse order.
 */
package com.prirero.android.attendancescanner.ui.container

import androidx.compose.ui.unit.LayoutDirection
import com.prirero.android.attendancescanner.ui.SessionCheckInUiState
import com.prirero.android.attendancescanner.ui.SessionScannerTab
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.CoroutineScope
import library.Arrangements
import library.BoxPolicies
import library.ColumnContentScope
import library.ColumnContentScopeImpl
import library.ColumnPolicies
import library.ComposableLambdas
import library.CompositionLocals
import library.LayoutAlignment
import library.ModifierExtras
import library.ModifierMaterializer
import library.NodeApplier
import library.NodeUpdater
import library.PagerController
import library.Pagers
import library.ProgressIndicators
import library.ScreenDensity
import library.ShadowModifiers
import library.SizeModifiers
import library.TabRows
import library.Toolbars
import o.TrHelper
import library.UiComposer
import library.UiDp
import library.UiModifier
import library.UiNode
import library.UpdaterScope
import library.ValueState
import library.ViewConfig

/**
 * Its arity of 2 matches the composer and change-flag arguments;
 * SessionCheckInFragmentOnCreateViewSheet wraps an instance with composableLambda and passes it as
 * the bottom-sheet scaffold's content.
 */
internal class SessionCheckInFragmentOnCreateViewContent(
    private val localColors: SessionAttendanceColors,
    private val tabs: List<SessionScannerTab>,
    private val isInDarkMode: Boolean,
    private val pagerState: PagerController,
    private val onPaxClicked: (String) -> Unit,
    private val onQRCodeScanned: (String) -> Unit,
    private val onSearchTextChanged: (String) -> Unit,
    private val screenState: ValueState<SessionCheckInUiState>,
    private val fragment: SessionCheckInFragment,
    private val scope: CoroutineScope,
    private val trHelper: TrHelper,
) : Lambda<Unit>(2), (UiComposer, Int) -> Unit {

    override fun invoke(
        composer: UiComposer,
        changed: Int,
    ) {
        // The marker is captured before any group is opened, so the loading and empty-tabs returns
        // can close everything still open below with a single endToMarker call.
        val marker = composer.currentMarker()
        // When the change flags masked with 0xb equal 2 and the composer reports it is skipping,
        // the whole group is skipped and the previous output is kept.
        if ((changed and 0xb) == 2 && composer.isSkipping()) {
            composer.skipGroup()
            return
        }
        // Column layout node: toolbar on top, then the loading indicator or the tab content
        val columnModifier = SizeModifiers.fillParent(UiModifier)
        composer.startGroup(-483455358)
        val columnPolicy = ColumnPolicies.columnMeasurePolicy(Arrangements.top(), LayoutAlignment.start(), composer)
        composer.startGroup(-1323940314)
        val density: ScreenDensity = composer.consume(CompositionLocals.localDensity())
        val layoutDirection: LayoutDirection = composer.consume(CompositionLocals.localLayoutDirection())
        val viewConfiguration: ViewConfig = composer.consume(CompositionLocals.localViewConfiguration())
        val nodeFactory = UiNode.constructorFactory()
        val materializer = ModifierMaterializer.materializerOf(columnModifier)
        // Nodes can only be emitted when the composer's applier is a NodeApplier; any other
        // applier makes error throw an IllegalStateException before a node is created.
        if (composer.applier() !is NodeApplier) {
            error("Invalid applier")
        }
        composer.startReusableNode()
        // A node is created only while the composer is inserting new content; on recomposition the
        // node already at this position is reused and only its properties are written again.
        if (composer.isInserting()) {
            composer.createNode(nodeFactory)
        } else {
            composer.useNode()
        }
        composer.disableReusing()
        NodeUpdater.set(composer, columnPolicy, UiNode.measurePolicySetter())
        NodeUpdater.set(composer, density, UiNode.densitySetter())
        NodeUpdater.set(composer, layoutDirection, UiNode.layoutDirectionSetter())
        NodeUpdater.set(composer, viewConfiguration, UiNode.viewConfigurationSetter())
        composer.enableReusing()
        // The modifier is materialized onto the node only after the measure policy and environment
        // values have been set on it.
        materializer.invoke(UpdaterScope(composer), composer, 0)
        composer.startGroup(2058660585)
        val columnScope: ColumnContentScope = ColumnContentScopeImpl
        // The toolbar is emitted before the loading and tab checks, so the title and back action
        // stay visible in every state, including loading and an empty tab list.
        Toolbars.toolbar(
            title = screenState.value.title,
            backgroundColor = localColors.toolbar,
            contentColor = localColors.onToolbar,
            onBack = `SessionCheckInFragment$onCreateView$1$1$3$1$1$2$1$1`(fragment),
            composer = composer,
            changed = 0,
        )
        composer.startGroup(-1124972846)
        if (screenState.value.loading) {
            // Full-size box with a centered progress indicator
            val boxAlignment = LayoutAlignment.center()
            val boxModifier = SizeModifiers.fillParent(UiModifier)
            composer.startGroup(733328855)
            val boxPolicy = BoxPolicies.boxMeasurePolicy(boxAlignment, false, composer)
            composer.startGroup(-1323940314)
            val boxDensity: ScreenDensity = composer.consume(CompositionLocals.localDensity())
            val boxLayoutDirection: LayoutDirection = composer.consume(CompositionLocals.localLayoutDirection())
            val boxViewConfiguration: ViewConfig = composer.consume(CompositionLocals.localViewConfiguration())
            val boxNodeFactory = UiNode.constructorFactory()
            val boxMaterializer = ModifierMaterializer.materializerOf(boxModifier)
            if (composer.applier() !is NodeApplier) {
                error("Invalid applier")
            }
            composer.startReusableNode()
            if (composer.isInserting()) {
                composer.createNode(boxNodeFactory)
            } else {
                composer.useNode()
            }
            composer.disableReusing()
            NodeUpdater.set(composer, boxPolicy, UiNode.measurePolicySetter())
            NodeUpdater.set(composer, boxDensity, UiNode.densitySetter())
            NodeUpdater.set(composer, boxLayoutDirection, UiNode.layoutDirectionSetter())
            NodeUpdater.set(composer, boxViewConfiguration, UiNode.viewConfigurationSetter())
            composer.enableReusing()
            boxMaterializer.invoke(UpdaterScope(composer), composer, 0)
            composer.startGroup(2058660585)
            ProgressIndicators.circularProgressIndicator(
                composer = composer,
                changed = 0,
            )
            // These calls close the box content group, the box node and the two box groups;
            // endToMarker then closes the loading group, the column content group, the column node
            // and the two column groups.
            composer.endGroup()
            composer.endNode()
            composer.endGroup()
            composer.endGroup()
            composer.endToMarker(marker)
            return
        }
        composer.endGroup()
        // With an empty tab list the column holds only the toolbar, and the open groups are closed
        // through the marker in the same way as in the loading branch.
        if (tabs.isEmpty()) {
            composer.endToMarker(marker)
            return
        }
        if (tabs.size == 1) {
            // A single tab is shown without tab row and pager
            composer.startGroup(-1124972237)
            // The pager controller is still passed along even though no pager is emitted for a
            // single tab.
            ComposableForTab(
                item = tabs.first(),
                uiState = screenState.value,
                isInDarkMode = isInDarkMode,
                pagerState = pagerState,
                onPaxClicked = onPaxClicked,
                onQRCodeScanned = onQRCodeScanned,
                onSearchTextChanged = onSearchTextChanged,
                composer = composer,
                changed = 64,
            )
            composer.endGroup()
        } else {
            composer.startGroup(-1124971602)
            // The selected index is the pager's current page, so the highlighted tab follows
            // paging; currentPage must be a ValueState holding an Int, otherwise a cast throws
            // ClassCastException.
            TabRows.tabRow(
                selectedTabIndex = (pagerState.currentPage as ValueState<*>).value as Int,
                modifier = ShadowModifiers.shadow(UiModifier, UiDp(8.0f)),
                containerColor = localColors.primaryBackground,
                indicator = ComposableLambdas.composableLambda(
                    composer,
                    -1507929446,
                    `SessionCheckInFragment$onCreateView$1$1$3$1$1$2$1$3`(pagerState, isInDarkMode, localColors),
                ) as Function3<Any?, UiComposer, Int, Unit>,
                divider = `ComposableSingletons$SessionCheckInFragmentKt`.`lambda-1`,
                tabs = ComposableLambdas.composableLambda(
                    composer,
                    161481882,
                    `SessionCheckInFragment$onCreateView$1$1$3$1$1$2$1$4`(
                        tabs,
                        pagerState,
                        columnScope,
                        localColors,
                        scope,
                        trHelper,
                        isInDarkMode,
                    ),
                ) as Function2<UiComposer, Int, Unit>,
                composer = composer,
                changed = 1794096,
            )
            // pageCount equals tabs.size, so page indices run from 0 to tabs.size - 1; with three
            // tabs these are pages 0, 1 and 2. The page lambda receives screenState itself rather
            // than a copied value, so each page reads the current state when it composes.
            Pagers.horizontalPager(
                pageCount = tabs.size,
                modifier = ModifierExtras.adjust(SizeModifiers.fillParent(UiModifier), -1.0f),
                state = pagerState,
                pageContent = ComposableLambdas.composableLambda(
                    composer,
                    391624583,
                    `SessionCheckInFragment$onCreateView$1$1$3$1$1$2$1$5`(
                        tabs,
                        isInDarkMode,
                        pagerState,
                        onPaxClicked,
                        onQRCodeScanned,
                        onSearchTextChanged,
                        screenState,
                    ),
                ) as Function4<Any?, Int, UiComposer, Int, Unit>,
                composer = composer,
                changed = 48,
                changedExtra = 6,
            )
            composer.endGroup()
        }
        // These calls close the column content group, the column node and the two outer column
        // groups, mirroring the opens at the top of this method.
        composer.endGroup()
        composer.endNode()
        composer.endGroup()
        composer.endGroup()
    }
}
