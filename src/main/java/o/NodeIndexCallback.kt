package o

/**
 * Maps a tap position to a character offset of the last text layout and reports that offset.
 */
internal class NodeIndexCallback(
    private val source: MutableValue<TextLayoutInfo>,
    private val callback: (Int) -> Unit
) : (TapPosition) -> Unit {

    override fun invoke(it: TapPosition) {
        val keyId = it.packedValue
        val node = source.current()
        // Before the first layout is stored, the remembered value is null, so a tap is dropped and
        // the callback never fires.
        if (node != null) {
            // The packed tap position is resolved against the latest laid-out paragraphs, so the
            // offset matches the text as it was last drawn.
            val index = node.paragraphs.offsetForPosition(keyId)
            callback(index)
        }
    }
}
