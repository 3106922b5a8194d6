/*
 * Sets four focus links on the scope it receives: next and previous through FocusOrderSetter, up
 * and down through a second setter.
 */
package o

class FocusPropertiesApplier(
    private val changed: onSizeChanged,
) : (FocusPropertiesScope) -> Unit {
    override fun invoke(p1: FocusPropertiesScope) {
        FocusOrderSetter.read.set(p1.next, p1.scope.write, null)
        // Unlike the other three links, previous comes from the held changed object and not from
        // p1.scope.
        FocusOrderSetter.read.set(p1.previous, changed.write, null)
        `ColorSpaces$ExtendedSrgb$1`.read.AudioAttributesCompatParcelizer(p1.up, p1.scope.RemoteActionCompatParcelizer, null)
        `ColorSpaces$ExtendedSrgb$1`.read.AudioAttributesCompatParcelizer(p1.down, p1.scope.AudioAttributesCompatParcelizer, null)
    }
}
