/*
 * Copies each text change into the buffer, then reports non-empty text to the listener as either
 * complete or changed.
 */
package o

internal class DigitsWatcher constructor(
    private val buffer: Digits.Buffer,
    private val listener: Digits.Listener
) : Digits.TextChangeListener {

    override fun onTextChanged(text: CharSequence?) {
        buffer.setText(text ?: "")
        // Null or empty text only clears the buffer; the listener hears nothing.
        if (null != text && text.isNotEmpty()) {
            if (text.length == buffer.maxLength()) {
                listener.onDigitsComplete(text)
            } else {
                listener.onDigitsChange(text)
            }
        }
    }
}
