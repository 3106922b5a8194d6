/*
 * Sets the same four focus links as FocusPropertiesApplier and also adds an enter listener to
 * p1.onEnter. Whether a question is present decides the target of next.
 */
package o

import com.prirero.android.ui.livestream.model.Question

class FocusRequestApplier(
    private val question: Question?,
    private val changed: onSizeChanged,
) : (FocusPropertiesScope) -> Unit {
    override fun invoke(p1: FocusPropertiesScope) {
        val requester = `FocusTransactionsKt$requestFocus$1`.write
        // This value is cast without a check, so an object of any other type throws
        // ClassCastException here.
        val p2 = `FocusTransactionsKt$requestFocus$1`.read.read() as `FocusTransactionsKt$requestFocus$1`
        p1.onEnter.add(FocusEnterListener(p1, p2))
        // With a question, next goes to changed.read. With a null question it goes to the scope's
        // own write value.
        val parcelizer = if (question != null) changed.read else p1.scope.write
        FocusOrderSetter.read.set(p1.next, parcelizer, null)
        FocusOrderSetter.read.set(p1.previous, p1.scope.read, null)
        `ColorSpaces$ExtendedSrgb$1`.read.AudioAttributesCompatParcelizer(p1.up, p1.scope.RemoteActionCompatParcelizer, null)
        `ColorSpaces$ExtendedSrgb$1`.read.AudioAttributesCompatParcelizer(p1.down, p1.scope.AudioAttributesCompatParcelizer, null)
    }
}
