/*
 * A no-argument callback that calls read(true) on the given cursorHandle each time it runs.
 */
package com.prirero.android.homefeed

import o.`CoreTextFieldKt$TextFieldCursorHandle$1`

internal class CollapsingToolbarOnShow(
    private val cursorHandle: `CoreTextFieldKt$TextFieldCursorHandle$1`
) : () -> Unit {
    override fun invoke() {
        cursorHandle.read(true)
    }
}
