/*
 * Handles typed text. With the counter's flag set, it masks the text and passes it to
 * onTextChanged. Either way, the resulting text is stored in textState.
 */
package o

internal class LongTaskDroppedAction2(private val counter : ResourceCounter, private val errorCounter : ErrorCounter?, private val frameConfig : ValueState<FrameConfig?>, private val onTextChanged : (String) -> Unit) : (String) -> Unit {
    override fun invoke(text : String) {
        var maskedText = text
        if (counter.flagState.current()) {
            // Spaces are stripped unless the config allows them; length is capped (30 by default)
            if (errorCounter?.config?.enabled != true) {
                maskedText = maskedText.replace(" ", "")
            }
            val maxLength = frameConfig.current()?.selfDelay ?: 30
            // With the default cap, a 40-character input keeps its first 30.
            maskedText = maskedText.take(maxLength)
            onTextChanged(maskedText)
        }
        counter.textState.update(maskedText)
    }
}
