package com.prirero.android.lock.event.view

import android.content.Context
import com.google.android.material.bottomsheet.BottomSheetDialog

internal class LockBottomSheetDialog(sheet: LockBottomSheet, context: Context, theme: Int) :
    BottomSheetDialog(context, theme) {

    /**
     * Not calling super is what stops back from dismissing.
     */
    override fun onBackPressed() {
        // Back presses are consumed without closing the sheet
    }
}
