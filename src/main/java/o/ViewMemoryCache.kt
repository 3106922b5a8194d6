/*
 * Implements Coil's MemoryCache by reading the primary cache first and then the fallback, writing
 * only to the primary, and trimming both.
 */
package o

import coil.memory.MemoryCache

class ViewMemoryCache(
    private val memoryCache: PrimaryMemoryCache,
    private val fallbackCache: FallbackMemoryCache,
) : MemoryCache {

    override fun get(key: MemoryCache.Key): MemoryCache.Value? {
        return memoryCache.get(key) ?: fallbackCache.get(key)
    }

    /**
     * Converts the extras with toKey before storing, both inside the key and alongside the bitmap.
     */
    override fun set(key: MemoryCache.Key, value: MemoryCache.Value) {
        memoryCache.set(
            key = key.copy(extras = key.extras.toKey()),
            bitmap = value.bitmap,
            extras = value.extras.toKey(),
        )
    }

    override fun trimMemory(level: Int) {
        memoryCache.trimMemory(level)
        fallbackCache.trimMemory(level)
    }
}
