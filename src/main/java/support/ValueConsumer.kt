package support

/** Takes a value. */
fun interface ValueConsumer<T> {
    fun accept(value: T)
}
