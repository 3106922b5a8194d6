/*
 * Declares index-based reads of V plus integer front, back, size and storage-count queries.
 */
package o

interface ListAccessor<V> {

    fun front(): kotlin.Int

    fun back(): kotlin.Int

    fun size(): kotlin.Int

    fun getOrNull(index: kotlin.Int): V

    fun storageCount(): kotlin.Int
}
