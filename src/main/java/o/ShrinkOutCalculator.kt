/*
 * Folds each item's AudioAttributesImplApi21Parcelizer value into a PackedSize from zero, then
 * offsets the total by minus 64 distance units in pixels.
 */
package o

object ShrinkOutCalculator : LongCalculator {
    override fun calculate(animationHolder: Timing, current: ItemsHolder): Long {
        return current.items.fold(PackedSize.zero()) { acc, item ->
            PackedSize.create(acc + item.AudioAttributesImplApi21Parcelizer)
        }.offsetBy(-animationHolder.toPx(64.0f.distance))
    }
}
