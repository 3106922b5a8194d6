/*
 * Extras whose map starts with every entry of the given extras, Empty by default.
 */
package o

class MutableExtras(initialExtras: CreationExtras = CreationExtras.Empty) : CreationExtras() {
    init {
        map.putAll(initialExtras.map)
    }

    @Suppress("UNCHECKED_CAST")
    public override fun <T> get(key: Key<T>): T? = map[key] as T?
}
