/*
 * Clears the search by hiding the keyboard, when a controller exists, and then emptying the shared
 * text state.
 */
package com.prirero.android.attendancescanner.ui

import shared.KeyboardControl
import shared.MutableValue

private class SearchTabClearAction(
    private val keyboardController: KeyboardControl?,
    private val textState: MutableValue<String>
) : () -> Unit {
    override fun invoke() {
        keyboardController?.hide()
        textState.value = ""
    }
}
