package o

import androidx.camera.core.SurfaceRequest

/**
 * Clears the pending request of [state] if it is still [request], then releases and drops the
 * state's resource.
 */
class RequestCleanupTask(
    @JvmField val state: SurfaceRequestState,
    @JvmField val request: SurfaceRequest
) : Runnable {
    override fun run() {
        // Compared by identity so that a newer request set in the meantime is left pending and
        // only this one is cleared.
        if (state.pendingRequest === request) {
            state.pendingRequest = null
            state.pendingRequestResult = null
        }
        // The resource is released and dropped even when the pending request was already replaced.
        state.resource?.let {
            it.release()
            state.resource = null
        }
    }

    companion object {
        /**
         * Maps [oldPosition] in [oldList] to a position in [newList]. When the lists overlap, the
         * stored items nearest to it are tried first; otherwise the position is clamped to the
         * bounds of [newList].
         */
        @JvmStatic
        fun mapAnchorPosition(
            oldList: PaddedList<*>,
            diff: PaddedListDiff.Result,
            newList: PaddedList<*>,
            oldPosition: Int
        ): Int {
            if (!diff.hasOverlap) {
                // With no overlap the position is only clamped. newList must not be empty, because
                // coerceIn throws on an empty range.
                return oldPosition.coerceIn(0 until newList.size())
            }
            // Index among stored items. For example, with 2 leading placeholders, oldPosition 5
            // gives 3.
            val diffIndex = oldPosition - oldList.placeholdersBefore()
            val dataCount = oldList.dataCount()
            if (diffIndex >= 0 && dataCount > diffIndex) {
                // Offsets tried in order: 0, 0, +1, -1, +2, -2, ... up to 14
                for (i in 0..29) {
                    val offset = i / 2 * (if (i % 2 == 1) -1 else 1)
                    val candidate = offset + diffIndex
                    // Candidates outside the stored items are skipped rather than passed to the
                    // diff.
                    if (candidate >= 0 && candidate < oldList.dataCount()) {
                        val newPosition = diff.diffResult.convertOldPositionToNew(candidate)
                        // -1 means the candidate has no position in the new list, so the next
                        // offset is tried.
                        if (newPosition != -1) {
                            // Adds the new list's leading placeholders back to get a full
                            // position.
                            return newPosition + newList.placeholdersBefore()
                        }
                    }
                }
            }
            return oldPosition.coerceIn(0 until newList.size())
        }
    }
}
