/*
 * Keeps four view lookup tables, keyed by item id, name, numeric id and view, and hosts the
 * StreamLessScreen composable. The screen builds a tab list from whichever sections of the UI
 * state are present and picks a title from it. It hands both to a Scaffold whose top bar and body
 * are composable lambdas. The body lays out a Box by hand and fills it with the content and, when
 * the UI and input state allow, an animated bottom input bar. Composer groups open and close in
 * strict pairs, and the restart scope re-invokes the screen with the same arguments.
 */
package o

import android.net.Uri
import android.util.SparseArray
import android.view.View
import androidx.compose.ui.unit.LayoutDirection
import kotlin.jvm.internal.Intrinsics

/**
 * Each table is created empty with the instance and exposed as a plain JVM field, so callers read
 * and write it directly.
 */
class ViewValueMaps {
    @JvmField
    val itemIdValues: LongSparseArray<View> = LongSparseArray()

    @JvmField
    val nameValues: ArrayMap<String, View> =
        ArrayMap<String, View>()

    @JvmField
    val idValues: SparseArray<View> =
        SparseArray<View>()

    /**
     * Stores transition values per view; this is the only table keyed by a View rather than by an
     * identifier.
     */
    @JvmField
    val viewValues: ArrayMap<View, TransitionValues> =
        ArrayMap<View, TransitionValues>()

    companion object {
        // JvmStatic exposes the screen as a static method for Java callers; changed and changed1
        // are composer change-flag words that the body shifts and masks before passing them on to
        // children.
        @JvmStatic
        fun StreamLessScreen(
            uiState: StreamLessViewModel.UiState,
            inputState: StreamLessInputState,
            scaffoldState: ScaffoldState,
            onBack: Function0<Unit>,
            onItemToggled: Function2<String, Boolean, Unit>,
            onItemClicked: Function1<String, Unit>,
            onItemSelected: Function1<String, Unit>,
            onUriClicked: Function1<Uri, Unit>,
            onTextSubmitted: Function1<String, Unit>,
            onTextChanged: Function1<String, Unit>,
            onRetry: Function0<Unit>,
            composer: Composer,
            changed: Int,
            changed1: Int,
        ) {
            // Opens the restart group that endRestartGroup closes at the end; its key must stay
            // stable so the runtime can match this group across recompositions.
            val restartComposer = composer.startRestartGroup(-1663022511)
            val tracer = ComposerKt.compositionTracer
            if (tracer != null && tracer.isTraceInProgress()) {
                Intrinsics.checkNotNullParameter("com.prirero.android.ui.livestream.compose.StreamLessScreen (StreamLessScreen.kt:29)", "")
            }
            // One tab for every section the state provides
            val tabs: MutableList<StreamLessTab> = ArrayList()
            // Tabs are appended in a fixed order: details, chat, questions, polls, documents. For
            // example, a state with only chat and polls yields two tabs, chat first.
            if (uiState.details != null) {
                tabs.add(StreamLessTab.Details(uiState.details))
            }
            if (uiState.chat != null) {
                tabs.add(StreamLessTab.Chat(uiState.chat))
            }
            if (uiState.questions != null) {
                tabs.add(StreamLessTab.Questions(uiState.questions))
            }
            if (uiState.polls != null) {
                tabs.add(StreamLessTab.Polls(uiState.polls))
            }
            if (uiState.documents != null) {
                tabs.add(StreamLessTab.Documents(uiState.documents))
            }
            // Created in the restart group and handed to StreamLessContent inside the body.
            val contentState = ContentStateKt.rememberContentState(restartComposer)
            // Reading the string provider from a composition local makes a change to that local
            // recompose this screen.
            val stringProvider = restartComposer.consume(StringProviders.getLocalStringProvider()) as StringProvider
            // The top bar only carries a title when there is exactly one tab
            val title: String = if (tabs.size == 1) {
                // With one tab, for example only details, the title is that tab's string resource;
                // with zero tabs or two or more, it stays empty.
                stringProvider.getString(tabs.first().titleRes)
            } else {
                ""
            }
            // The same fill-size modifier serves the Scaffold and is reused later to materialize
            // the Box node in the body.
            val modifier = SizeModifiers.fillMaxSize(Modifier.Companion as Modifier)
            ScaffoldKt.Scaffold(
                modifier,
                scaffoldState,
                ComposableLambdaKt.composableLambda(restartComposer, -1123795860, { topBarComposer: Composer, topBarChanged: Int ->
                    if ((topBarChanged and 0xb) == 2 && topBarComposer.getSkipping()) {
                        // Skips the top bar when its change flags show nothing relevant changed
                        // and the composer allows skipping.
                        topBarComposer.skipToGroupEnd()
                    } else {
                        val topBarTracer = ComposerKt.compositionTracer
                        if (topBarTracer != null && topBarTracer.isTraceInProgress()) {
                            Intrinsics.checkNotNullParameter("com.prirero.android.ui.livestream.compose.StreamLessScreen.<anonymous> (StreamLessScreen.kt:69)", "")
                        }
                        // Only the title and onBack vary; the other arguments are fixed, and a
                        // masked part of the screen's change flags is passed through.
                        TopBarKt.TopBar(title, null, null, onBack, 0.0f, null, topBarComposer, changed and 0x1c00, 54)
                    }
                }),
                null, null, null, 0, false, null, false, null, 0.0f, 0L, 0L, 0L, 0L, 0L,
                ComposableLambdaKt.composableLambda(restartComposer, 464690899, { _: PaddingValues, contentComposer: Composer, contentChanged: Int ->
                    if ((contentChanged and 0x51) == 16 && contentComposer.getSkipping()) {
                        // Skips the body under the same kind of check; the Scaffold's padding
                        // values are never applied to the content.
                        contentComposer.skipToGroupEnd()
                    } else {
                        val contentTracer = ComposerKt.compositionTracer
                        if (contentTracer != null && contentTracer.isTraceInProgress()) {
                            Intrinsics.checkNotNullParameter("com.prirero.android.ui.livestream.compose.StreamLessScreen.<anonymous> (StreamLessScreen.kt:70)", "")
                        }
                        // Box layout holding the content and the bottom input bar
                        contentComposer.startReplaceableGroup(733328855)
                        // Uses a Box measure policy with top-start alignment that does not
                        // propagate minimum constraints to its children.
                        val measurePolicy = BoxKt.rememberBoxMeasurePolicy(Alignment.Defaults.topStart(), false, contentComposer, 0)
                        contentComposer.startReplaceableGroup(-1323940314)
                        // Density, layout direction and view configuration are read from
                        // composition locals and written into the node below, so the node follows
                        // changes to any of them.
                        val density = contentComposer.consume(CompositionLocals.getLocalDensity()) as Density
                        val layoutDirection = contentComposer.consume(CompositionLocals.getLocalLayoutDirection()) as LayoutDirection
                        val viewConfiguration = contentComposer.consume(CompositionLocals.getLocalViewConfiguration()) as ViewConfiguration
                        val factory = ComposeUiNode.Factory.nodeConstructor()
                        val materializer = LayoutKt.materializerOf(modifier)
                        // Stops with IllegalStateException before any node is started when the
                        // composer's applier is not an Applier.
                        if (contentComposer.getApplier() !is Applier<*>) {
                            throw IllegalStateException("Invalid applier")
                        }
                        contentComposer.startReusableNode()
                        // Creates a new node on first composition and reuses the existing one on
                        // recomposition.
                        if (contentComposer.getInserting()) {
                            contentComposer.createNode(factory)
                        } else {
                            contentComposer.useNode()
                        }
                        // Reuse stays disabled only while the four node properties are set, then
                        // is enabled again.
                        contentComposer.disableReusing()
                        Updater.set(contentComposer, measurePolicy, ComposeUiNode.Factory.measurePolicySetter())
                        Updater.set(contentComposer, density, ComposeUiNode.Factory.densitySetter())
                        Updater.set(contentComposer, layoutDirection, ComposeUiNode.Factory.layoutDirectionSetter())
                        Updater.set(contentComposer, viewConfiguration, ComposeUiNode.Factory.viewConfigurationSetter())
                        contentComposer.enableReusing()
                        // Applies the modifier to the node; this comes after the property setters
                        // and before any children are emitted.
                        materializer.invoke(SkippableUpdater(contentComposer), contentComposer, 0)
                        // These two groups open inside the node and close before endNode, while
                        // the two groups opened earlier close after it.
                        contentComposer.startReplaceableGroup(2058660585)
                        contentComposer.startReplaceableGroup(-2137368960)
                        val boxScope = BoxScopeInstance.INSTANCE as BoxScope
                        val isLoading = uiState.isLoading
                        val contentModifier = SizeModifiers.fillMaxWidth(Modifier.Companion as Modifier)
                        val chat = uiState.chat
                        val questions = uiState.questions
                        val isInputEnabled = uiState.isInputEnabled
                        val showHeader = uiState.showHeader
                        // Shifted copies of changed, together with changed1 shifted, make up the
                        // two flag words passed to StreamLessContent.
                        val shiftedChanged = changed shl 12
                        val highChanged = changed shr 18
                        // Change flags forwarded from this screen's parameters
                        StreamLessContentKt.StreamLessContent(
                            isLoading, contentModifier, chat, questions, null, isInputEnabled, inputState, contentState,
                            onItemToggled, onItemClicked, onItemSelected, onUriClicked, onTextSubmitted, onTextChanged,
                            onRetry, tabs, true, showHeader, contentComposer,
                            ((changed shl 15) and 0x380000) or 0x7230 or (shiftedChanged and 0xe000000) or (shiftedChanged and 0x70000000),
                            (highChanged and 0x380) or ((highChanged and 0xe) or 0x1c0000 or (highChanged and 0x70)) or (highChanged and 0x1c00) or (0xe000 and (changed1 shl 12)),
                            0,
                        )
                        // The input bar only appears while input is enabled and nothing has been typed
                        if (uiState.isInputEnabled && ((inputState.text as State<*>).getValue() as String).length == 0) {
                            // Reading the expanded flag through State makes a change to it
                            // recompose this body; the bar is visible only while the input is not
                            // expanded.
                            val isExpanded = (inputState.isExpanded as State<*>).getValue() as Boolean
                            // Both slides use an offset equal to the bar's full height, so the bar
                            // enters from, and leaves toward, a point one full height below its
                            // resting place.
                            val enter = EnterExitTransitionKt.slideInVertically(IntValueMapper.INSTANCE)
                            val exit = EnterExitTransitionKt.slideOutVertically(IntValueMapperAlt.INSTANCE)
                            // Aligns the bar to the bottom centre of the Box; its content is drawn
                            // by TimestampedActionLambda, which captures the input state, the UI
                            // state and changed.
                            AnimatedVisibilityKt.AnimatedVisibility(
                                !isExpanded,
                                boxScope.align(Modifier.Companion as Modifier, Alignment.Defaults.bottomCenter()),
                                enter,
                                exit,
                                null,
                                ComposableLambdaKt.composableLambda(contentComposer, -1682612806, TimestampedActionLambda(inputState, uiState, changed)),
                                contentComposer,
                                200064,
                                16,
                            )
                        }
                        // Groups close in the reverse of their opening order; an unbalanced or
                        // reordered end call would break the composer's group structure.
                        contentComposer.endReplaceableGroup()
                        contentComposer.endReplaceableGroup()
                        contentComposer.endNode()
                        contentComposer.endReplaceableGroup()
                        contentComposer.endReplaceableGroup()
                    }
                }),
                restartComposer,
                ((changed shr 3) and 0x70) or 0x186,
                12582912,
                131064,
            )
            // endRestartGroup returns null when the runtime has no scope to restart, and then no
            // update lambda is registered.
            val scope = restartComposer.endRestartGroup()
            // The re-invocation passes changed with its lowest bit set and changed1 as received;
            // only the composer comes from the runtime.
            if (scope != null) {
                // Lets the runtime recompose this screen with the same arguments
                scope.updateScope { nextComposer: Composer, _: Int ->
                    StreamLessScreen(
                        uiState, inputState, scaffoldState, onBack, onItemToggled, onItemClicked, onItemSelected,
                        onUriClicked, onTextSubmitted, onTextChanged, onRetry, nextComposer, changed or 1, changed1,
                    )
                }
            }
        }
    }
}
