package support

/** A value that may be absent (value is then null). */
class OptionalValue<T> private constructor(@JvmField val value: T?) {
    companion object {
        @JvmStatic
        fun <T> of(value: T): OptionalValue<T> = OptionalValue(value)

        @JvmStatic
        fun <T> empty(): OptionalValue<T> = OptionalValue(null)
    }
}
