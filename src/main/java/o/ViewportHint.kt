/*
 * Tags a load hint with the generation it belongs to, so two hints are equal only when both the
 * generation id and the hint match.
 */
package o

import androidx.paging.LoadType

class ViewportHint(val generationId: Int, val hint: LoadHint) {

    // Presented item count for the given load direction; REFRESH is not supported.
    fun presentedItems(loadType: LoadType): Int {
        return when (loadType) {
            LoadType.REFRESH ->
                throw IllegalArgumentException("Cannot get presentedItems for loadType: REFRESH")
            LoadType.PREPEND -> hint.prepend
            LoadType.APPEND -> hint.append
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ViewportHint) return false

        return generationId == other.generationId &&
            hint == other.hint
    }

    /**
     * Uses the same two fields as equals, so equal hints hash alike; for example, generation 2
     * gives 62 plus the hint's hash.
     */
    override fun hashCode() = generationId * 31 + hint.hashCode()

    override fun toString(): String {
        return "GenerationalViewportHint(" +
            "generationId=$generationId, hint=$hint)"
    }
}
