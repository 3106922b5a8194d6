/*
 * Merges an update map into a base map with updateRecursive. If merging throws anything, the error
 * is reported and the base map is returned instead.
 */
package o

import kotlinx.coroutines.CoroutineScope

class TrTreeBrandingMerge(private val base: Map<String, Any?>, private val update: Map<String, Any?>) : suspend (CoroutineScope) -> Map<String, Any?> {

    override suspend fun invoke(scope: CoroutineScope): Map<String, Any?> {
        return try {
            updateRecursive(base, update)
        } catch (th: Throwable) {
            // Keep the unmerged map if merging fails
            reportErrorSafely(th)
            base
        }
    }
}
