package com.prirero.android.lock.event.view

import android.content.Context
import app.SheetDialog

internal class LockBottomSheetDialog(sheet: LockBottomSheet, context: Context, theme: Int) :
    SheetDialog(context, theme) {

    /**
     * Not calling super is what stops back from dismissing.
     */
    override fun onBackPressed() {
        // Back presses are consumed without closing the sheet
    }
}
