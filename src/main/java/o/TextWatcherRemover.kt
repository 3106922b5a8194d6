package o

import android.widget.EditText

/**
 * Passed to awaitClose to detach the watcher once the flow closes.
 */
internal class TextWatcherRemover(private val text: EditText, private val watcher: ChannelTextWatcher) : () -> Unit {
    override fun invoke() = text.removeTextChangedListener(watcher)
}
