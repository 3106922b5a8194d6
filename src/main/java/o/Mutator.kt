/*
 * Declares a scroll mutation contract: suspend blocks run at a MutatePriority, deltas are
 * consumed, and a flag shows whether a mutation is in progress. Nested interfaces report field
 * errors and drive a lock screen view.
 */
package o

import androidx.compose.foundation.MutatePriority
import androidx.compose.foundation.gestures.ScrollScope

import com.prirero.android.lock.data.LockFieldType

interface Mutator {
    suspend fun mutate(priority: MutatePriority, block: suspend ScrollScope.() -> Unit)

    fun consumeDelta(delta: Float): Float

    val isMutating: Boolean

    fun interface Reporter {
        fun reportError(field: String, message: String?,)

    }

    interface LockView {
        fun clearErrors()
        fun hideView()
        fun showError(type: LockFieldType, error: String)
        fun showToastMessage(message: String)
    }
}
