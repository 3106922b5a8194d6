/*
 * Callback copying a toggle event's checked flag into the toggle state.
 */
package o

internal class LongTaskDroppedAction1(private val counter : ResourceCounter) : (ToggleEvent) -> Unit {
    override fun invoke(it : ToggleEvent) {
        counter.toggleState.update(it.isChecked())
    }
}
