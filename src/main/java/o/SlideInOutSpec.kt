package o

/**
 * Closed set of variants: [None] carries nothing, the others a single long value.
 */
sealed class SlideInOutSpec {
    /**
     * A singleton, because it holds no value to distinguish instances.
     */
    object None : SlideInOutSpec()
    class Fixed(@JvmField val value: Long) : SlideInOutSpec()
    class Relative(internal val value: Long) : SlideInOutSpec()
    class Offset(internal val value: Long) : SlideInOutSpec()
}
