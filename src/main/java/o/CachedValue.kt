/*
 * Values paired with a flag saying whether they may be cached: Simple holds a fixed value,
 * cacheable by default, and Wrapper reads both the value and the flag from its CacheableSupplier
 * on each call.
 */
package o

interface CachedValue : ValueSupplier<Any> {

    fun isCacheable(): Boolean

    class Simple(
        private val value: Any,
        private val cacheable: Boolean = true,
    ) : CachedValue {

        override fun get(): Any {
            return value
        }

        override fun isCacheable(): Boolean {
            return cacheable
        }
    }

    class Wrapper(
        private val source: CacheableSupplier,
    ) : CachedValue {

        override fun get(): Any {
            return source.supplier.get()
        }

        override fun isCacheable(): Boolean {
            return source.cacheable
        }
    }
}
