/*
 * Forwards each non-null text from onTextChanged into a producer channel, while the before and
 * after callbacks do nothing.
 */
package o

import android.text.Editable
import android.text.TextWatcher
import kotlinx.coroutines.channels.ProducerScope

internal class ChannelTextWatcher(private val scope: ProducerScope<CharSequence>) : TextWatcher {
    override fun afterTextChanged(s: Editable?) = Unit

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        s?.let {
            // trySend never suspends, so text that the channel cannot take is dropped.
            scope.trySend(it)
        }
    }
}
