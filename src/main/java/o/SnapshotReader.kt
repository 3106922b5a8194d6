/*
 * Reads snapshot items either by a possibly null name or as a list.
 */
package o

interface SnapshotReader {
    operator fun get(name: String?): SnapshotItem?
    fun items(): List<SnapshotItem>
}
