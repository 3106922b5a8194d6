package o

/**
 * Holds a pair of conversion functions between [T] and the vector type [V].
 */
internal class TwoWayConverterImpl<T, V : MotionVector>(
    private val toVector: Function1<T, V>,
    private val fromVector: Function1<V, T>
) : ConvertingVectorPair<T, V> {
    /**
     * Returns the stored functions themselves, so every call yields the same instances.
     */
    override fun convertToVector(): Function1<T, V> = toVector

    override fun convertFromVector(): Function1<V, T> = fromVector
}
