/*
 * Declares activation-flow contracts: a view that shows the email or account-login step and a
 * manual-login text, a dismissible presenter, and camera profile lookups by camera id and quality.
 */
package o

import android.media.CamcorderProfile
import android.os.Bundle

interface ActivationNavigator {
    interface View : PasswordResetContract.Presenter {
        fun showActivationEmailFragment(bundle: Bundle)
        fun showActivationAccountLoginFragment()
        fun displayLoginManuallyText(text: String)
    }
    interface Presenter : PasswordResetContract.View {
        fun dismiss()
    }

    fun getProfile(cameraId: Int, quality: Int): CamcorderProfile
    fun isSupported(cameraId: Int, quality: Int): Boolean
}
