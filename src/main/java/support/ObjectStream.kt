package support

/** A one-pass sequence of values: the source's iterator, with the state it was made with. */
class ObjectStream<T>(@JvmField val state: Any?, @JvmField val iterator: Iterator<T>) {
    companion object {
        @JvmStatic
        fun <T> of(items: Iterable<T>): ObjectStream<T> = ObjectStream(null, items.iterator())
    }
}
