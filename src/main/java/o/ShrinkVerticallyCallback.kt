package o

import coil.memory.MemoryCache

class ShrinkVerticallyCallback(
    private val callback: (animateUp: MemoryCache.Key.read, targetHeight: PackedSize) -> Unit
) : (MemoryCache.Key.read) -> Unit {

    override fun invoke(item: MemoryCache.Key.read) {
        // The callback runs before both handle flags are set to true on the item.
        callback(item, PackedSize.create(ItemOffsets.offsetOf(item, false)))
        // Mark the item as handled once the callback has seen it
        item.write.handleVisible = true
        item.write.handleHidden = true
    }
}
