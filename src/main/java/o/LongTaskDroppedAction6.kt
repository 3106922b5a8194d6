/*
 * Callback that writes each received Boolean into checkedState.
 */
package o

internal class LongTaskDroppedAction6(private val checkedState : MutableValueState<Boolean>) : (Boolean) -> Unit {
    override fun invoke(it : Boolean) {
        checkedState.update(it)
    }
}
