/*
 * Submit action. With the flag set, it passes the current text to onSubmit; otherwise it sends the
 * text plus the checked value to onSend.
 */
package o

internal class LongTaskDroppedAction4(private val counter : ResourceCounter, private val onSubmit : (String) -> Unit, private val onSend : (String, Boolean) -> Unit, private val checkedState : MutableValueState<Boolean>) : () -> Unit {
    override fun invoke() {
        if (counter.flagState.current()) {
            onSubmit(counter.textState.current())
        } else {
            onSend(counter.textState.current(), checkedState.current())
        }
        // Cleared after either path.
        counter.textState.update("")
    }
}
