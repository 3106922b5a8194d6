/*
 * Function object that, when invoked, detaches the given watcher from the given EditText.
 */
package o

import android.text.TextWatcher
import android.widget.EditText

internal class TextWatcherRemover(private val text: EditText, private val watcher: TextWatcher) : () -> Unit {
    override fun invoke() = text.removeTextChangedListener(watcher)
}
