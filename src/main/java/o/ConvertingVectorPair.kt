package o

/**
 * The two getters return converters in opposite directions between T and V.
 */
public interface ConvertingVectorPair<T, V : MotionVector> {
    /**
     * Function to convert a data object of type [T] to an animation vector of type [V]
     */
    public fun convertToVector(): Function1<T, V>

    /**
     * Function to convert an animation vector of type [V] to a data object of type [T]
     */
    public fun convertFromVector(): Function1<V, T>
}
