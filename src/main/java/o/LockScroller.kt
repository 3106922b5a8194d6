/*
 * Declares a Compose scroll target with a settable progress. It also nests contracts for a lock
 * screen: a view that shows titles, hints, per-field errors and a keyboard for a LockType, and a
 * submission callback for a password or a cancel.
 */
package o

import androidx.compose.foundation.MutatePriority
import androidx.compose.foundation.gestures.ScrollScope
import com.prirero.android.lock.data.LockFieldType
import com.prirero.android.lock.data.LockType

interface LockScroller {
    interface LockView {
        /**
         * Callback object handed to dismiss, with a single onDismissed method.
         */
        interface Dismissal {
            fun onDismissed()
        }

        fun dismiss(callback: Dismissal)

        fun showToastMessage(message: String)

        fun showPasswordHint(passwordHint: String)

        fun showPasswordConfirmHint(passwordConfirmHint: String)

        fun showTitleText(title: String)

        fun showSubtitleText(subtitle: String)

        fun showKeyboard(lockType: LockType)

        fun showError(
            fieldType: LockFieldType,
            message: String,
        )

        fun clearErrors()

        interface Callback {
            fun onDone()
        }
    }

    interface Submission {
        /**
         * Receives the password and its confirmation as two separate strings; matching them is
         * left to the implementation.
         */
        fun onSubmit(
            password: String,
            confirmation: String,
        )

        fun onCancel()
    }
    /**
     * Suspends until block finishes, running it in ScrollScope under the given Compose
     * MutatePriority.
     */
    suspend fun mutate(priority: MutatePriority, block: suspend ScrollScope.() -> Unit)

    /**
     * Progress is passed as a Float.
     */
    fun setProgress(value: Float)
}
