/*
 * Handles a back press on the session check-in screen by picking one of three actions from the
 * sheet and pager state, then sets the host activity to portrait whichever branch ran.
 */
package com.prirero.android.attendancescanner.ui.container

import android.content.pm.ActivityInfo
import androidx.compose.material.ModalBottomSheetValue
import androidx.navigation.fragment.findNavController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import o.BuilderInference
import o.bi
import o.eventTypeToString

fun sessionCheckInOnBackPressed(
    sheetState: BuilderInference,
    scope: CoroutineScope,
    pagerState: eventTypeToString,
    fragment: SessionCheckInFragment
) {
    // Close the sheet first, then go back to the first page, then leave the screen
    if ((sheetState.ProtoBufTypeBuilder.AgendaNavFragmentloadFiltersFromDs1invokeSuspendinlinedload1122 as bi<*>)
            .ProtoBufTypeBuilder() != ModalBottomSheetValue.Hidden
    ) {
        scope.launch { sheetState.ProtoBufTypeBuilder(ModalBottomSheetValue.Hidden) }
    } else if (((pagerState.native_onBookmarkMouseUpEvent as bi<*>).ProtoBufTypeBuilder() as Number).toInt() > 0) {
        scope.launch { pagerState.ProtoBufTypeBuilder() }
    } else {
        fragment.findNavController().AgendaNavFragmentloadFiltersFromDs1invokeSuspendinlinedload1122()
    }
    fragment.activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
}
