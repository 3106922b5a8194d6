/*
 * Composable body that shows a text label. It picks activeLabel or idleLabel from the counter's
 * flag state, and colors it with the delegate's second item.
 */
package o

internal class LongTaskDroppedAction3(private val counter : ResourceCounter, private val activeLabel : String, private val idleLabel : String, private val delegate : EventDelegate) : (UiComposer, Int) -> Unit {
    override fun invoke(composer : UiComposer, changed : Int) {
        // Nothing changed since the last pass: skip this group
        if ((changed and 0xb) == 2 && composer.canSkip()) {
            composer.skipGroup()
        } else {
            val label = if (counter.flagState.current()) activeLabel else idleLabel
            // items must hold at least two entries, because index 1 supplies the text color.
            TextElement.show(
                label, null, delegate.items[1].color, 0L, null, null, null, 0L, null, null, 0L,
                TextOptions.standard(), false, 1, null, null, composer, 0, 3120, 55290
            )
        }
    }
}
