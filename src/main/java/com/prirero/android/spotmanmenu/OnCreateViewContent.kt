/*
 * Builds the scaffold's body for the menu. It collects the view model's UI state and keeps one
 * coroutine scope for the composition. It hands the first queued item to showQueuedItem on that
 * scope and removes that item's id from the queue. Then it lays out a modal sheet whose state
 * follows uiState.sheetValue and whose content comes from onCreateViewSheetContent, which gets the
 * same scope, border state and UI state.
 */
package com.prirero.android.spotmanmenu

import common.BorderDrawStates
import common.ComposeRuntime
import common.Composer
import common.CompositionScopeHolder
import common.Effects
import common.InnerPadding
import common.ModalSheets
import common.ScaffoldHolder
import common.SheetDefaults
import common.Tracing
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.jvm.internal.Intrinsics
import kotlinx.coroutines.launch

fun OnCreateViewContent(
    fragment: SpotManMenuComposeFragment,
    scaffoldState: ScaffoldHolder,
    padding: InnerPadding,
    composer: Composer,
    changed: Int
) {
    // When the masked change flags match and the composer may skip, the whole body is skipped for
    // this pass, including the queue handling and the sheet layout.
    if ((changed and 0x51) == 16 && composer.isSkipping()) {
        composer.skipToGroupEnd()
    } else {
        val tracer = Tracing.current
        if (tracer != null && tracer.isTraceInProgress()) {
            Intrinsics.checkNotNullParameter(
                "com.prirero.android.spotmanmenu.SpotManMenuComposeFragment.onCreateView.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (SpotManMenuComposeFragment.kt:148)",
                ""
            )
        }

        val uiState = ComposeRuntime.collectAsState(fragment.viewModel.uiState, null, composer)
        val borderState = BorderDrawStates.rememberState(composer)

        //-------------------------------------------------------------------
        // Coroutine scope tied to composition
        //-------------------------------------------------------------------

        composer.startReplaceableGroup(773894976)
        composer.startReplaceableGroup(-492369756)
        // The scope is created only when the slot holds the empty marker, so later recompositions
        // reuse the stored holder and coroutines launched earlier keep their scope.
        var remembered = composer.rememberedValue()
        if (remembered == Composer.empty()) {
            val holder = CompositionScopeHolder(
                Effects.createCompositionScope(EmptyCoroutineContext, composer)
            )
            composer.updateRememberedValue(holder)
            remembered = holder
        }
        composer.endReplaceableGroup()
        val scope = (remembered as CompositionScopeHolder).coroutineScope
        composer.endReplaceableGroup()

        //-------------------------------------------------------------------
        // Handle the first queued item
        //-------------------------------------------------------------------
        //
        // The item is handed to a coroutine, then every item with its id
        // is removed from the queue
        //
        val firstItem = fragment.viewModel.queuedItems.value.firstOrNull()

        // Example: the queue [A(id 1), B(id 2), C(id 1)] launches A and leaves [B], while an empty
        // queue launches nothing and is left unchanged.
        if (firstItem != null) {
            scope.launch {
                showQueuedItem(scaffoldState, fragment, firstItem)
            }

            val lexicon = fragment.viewModel
            val id = firstItem.id
            lexicon.queuedItems.value =
                lexicon.queuedItems.value.filter { it.id != id }
        }

        // Reading uiState.value here makes the sheet state follow sheetValue, and dismissing the
        // sheet calls onSheetDismiss with the fragment.
        val sheetState = ModalSheets.rememberSheetState(uiState.value.sheetValue, composer)
        ModalSheets.layout(
            sheetState,
            { onSheetDismiss(fragment) },
            null,
            false,
            0.0f,
            null,
            null,
            SheetDefaults.color(),
            false,
            ComposeRuntime.composableLambda(
                composer,
                2083057028,
                onCreateViewSheetContent(fragment, scope, borderState, uiState)
            ),
            composer,
            817889280,
            380
        )
    }
}
