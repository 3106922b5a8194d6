/*
 * Defines a keyed store of cached resources that can be cleared or trimmed by a level, and reports
 * removed resources to a single listener.
 */
package o

interface NavigationStack {

    interface RemovalListener {

        fun onRemoved(resource: CachedResource<*>)
    }

    fun clear()

    fun trim(level: Int)

    fun put(key: CacheKey, resource: CachedResource<*>): CachedResource<*>

    fun remove(key: CacheKey): CachedResource<*>

    fun setRemovalListener(listener: RemovalListener)
}
