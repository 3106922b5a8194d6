package o

/**
 * A [TimedSpec] whose vector specs are [DelayedVectorSpec]s with the given [delay].
 */
class SizeProvider<T>(private val delay: Int = 0) : TimedSpec<T> {
    /**
     * The converter is ignored; both specs depend only on delay.
     */
    override fun <V : ValueVector> toVectorSpec(converter: ValueConverter<T, V>): VectorSpec<V> = DelayedVectorSpec(delay)

    override fun <V : ValueVector> toTimedVectorSpec(converter: ValueConverter<T, V>): TimedVectorSpec<V> = DelayedVectorSpec(delay)

    /**
     * Equality compares delay only, so providers of different T with the same delay are equal.
     */
    override fun equals(other: Any?): Boolean = other is SizeProvider<*> && other.delay == delay

    override fun hashCode(): Int = delay
}
