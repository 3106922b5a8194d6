package shared

import android.os.Bundle
import o.PasswordResetContract

/**
 * The account-login landing page: a magic link by e-mail (the button) or a manual login with a
 * password.
 */
interface ActivationAccountLoginLandingContract {

    interface View : PasswordResetContract.View {
        fun showActivationEmailFragment(bundle: Bundle)
        fun showActivationAccountLoginFragment()
        fun displayLoginManuallyText(text: String)
    }

    interface Presenter : PasswordResetContract.Presenter {
        /** Shows the page's texts and enables the button. */
        fun start()

        /** The e-mail page, as the account's page (its own hint and description). */
        fun onButtonClicked()

        /** The account login page (e-mail and password). */
        fun onLoginManuallyClicked()
    }
}
