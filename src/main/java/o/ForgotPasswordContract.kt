package o

import android.os.Bundle

/** The password recovery page (the account's e-mail, to be mailed a reset link) and its presenter. */
interface ForgotPasswordContract {

    interface View : PasswordResetContract.View {
        fun setEmailInputValue(email: String)
        fun getEmailInputValue(): String
        fun displayEmailInputHint(emailInputHint: String)
        fun showErrorOnEmailInputField(errorMessage: String)
        fun showNoInternetDialog()
        fun showToastMessage(message: String)

        /** The mail's confirmation page, with the texts in [data]. */
        fun showRecoverSuccess(data: Bundle)
    }

    interface Presenter : PasswordResetContract.Presenter {
        fun populateView()
        fun onEmailInputChanged(value: String)
        fun onSubmit()
    }
}
