/*
 * Declares the contract for a lock screen: a fling operation, UI callbacks for loading, messages,
 * dismissal, enabling and completion, and a Screen that toggles password, fingerprint, hint and
 * error views.
 */
package o

import androidx.compose.foundation.gestures.ScrollScope
import com.prirero.android.PrireRoActivity

interface ShowLockContract {
    /**
     * Same shape as Compose's FlingBehavior.performFling, which returns the velocity left
     * unconsumed.
     */
    suspend fun performFling(scope: ScrollScope, initialVelocity: Float): Float

    interface Callbacks {
        fun showLoading()

        fun hideLoading()

        fun showMessage(message: String)

        fun onDismiss()

        /**
         * The flag is nullable, so callers may pass null and each implementation decides what it
         * means.
         */
        fun setEnabled(enabled: Boolean?)

        fun onComplete()
    }

    /** Manages the UI that will be used for this screen. */
    interface Screen {
        fun hidePasswordField()
        fun disableRecoverPassword()
        fun disableFingerprintAuth()
        fun showFingerprintText(message: String)

        /**
         * A fun interface, so dismiss can take a lambda that receives the PrireRoActivity.
         */
        fun interface ActivityHandler {
            fun handle(activity: PrireRoActivity)
        }

        fun dismiss(handler: ActivityHandler)
        fun showForgotPasswordText(message: String)
        fun showEditCodeText(message:String)
        fun showPasswordHint(message: String)
        fun showAlertText(message: String)
        fun disableTouchListener()
        fun showToastMessage(message: String)
        fun setToolbarMenuResetMode()
        fun showError(errorMessage: String)
        fun clearError()
        fun showFingerprintDialogOnResume(showFingerprintAuth:Boolean)

        interface Action {
            fun perform()
        }
    }
}
