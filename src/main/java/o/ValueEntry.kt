package o

class ValueEntry<T, V: EntryMode?> constructor (
    val listener: EntryRemovedListener<T, V>,
    firstValue: T,
    mode: V? = null,
    var expiresAt: Long = Long.MIN_VALUE,
    var writtenAt: Long = Long.MIN_VALUE,
    var accessed : Boolean = false
) : ValueSupplier<T> {

    /**
     * Holds the first value from construction.
     */
    val valueRef : ValueHolder = EntrySupport.holderOf(firstValue, null)

    // Uses a copy of the given mode, or creates one for the first value when none is given
    var implementationMode : V = (mode?.let { EntrySupport.copyOf(it) } as V?)
        ?: EntrySupport.createModeFor(listener, firstValue)

    /**
     * Assumes the holder also implements ValueSupplier; otherwise this cast throws
     * ClassCastException.
     */
    override fun read(): T = (valueRef as ValueSupplier<T>).read()
}
