package o

/**
 * Extras for [ViewModelProvider.Factory], data bag for information delivered to
 * [ViewModelProvider.Factory.create] method call.
 *
 * This class is extensible with [Key] types and keeps an arbitrary collection of instances
 * identified by their [Key] in it.
 */
abstract class CreationExtras {

    /**
     * Insertion-ordered; MutableExtras copies these entries into its own map.
     */
    @JvmField
    val map: MutableMap<Key<*>, Any?> = LinkedHashMap()

    interface Key<T>

    abstract operator fun <T> get(key: Key<T>): T?

    object Empty : CreationExtras() {
        // Holds nothing, so every lookup returns null.
        override fun <T> get(key: Key<T>): T? = null
    }
}
