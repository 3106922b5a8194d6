package o

/**
 * The account password page: the page, and its presenter. (The camera-session members that stood
 * beside them belong to another contract: o/CameraSessionContract.kt.)
 */
interface SessionContract {

    /**
     * Adds password input, error display and forgot-password text handling to the base reset view.
     */
    interface PasswordView : PasswordResetContract.View {
        fun getPasswordInputValue(): String
        fun showErrorOnPasswordInputField(errorMessage: String)
        fun displayPasswordInputHint(passwordInputHint: String)
        fun showRecoverPasswordFragment(email: String)
        fun showForgotPasswordText()
        fun hideForgotPasswordText()
        fun displayForgotPasswordText(forgotPasswordText: String)
        fun showEventListFragment(email: String)
        fun showNoInternetDialog()
    }

    /**
     * Adds start and stop callbacks to the base reset presenter.
     */
    interface Presenter : PasswordResetContract.Presenter {
        fun onStart()
        fun onStop()
    }

    /** What the password page asks of its presenter. */
    interface LoginPresenter : PasswordResetContract.Presenter {
        fun displayLabels()
        fun onForgotPasswordClicked()
        fun onLoginClicked()
        fun onPasswordChanged()
    }
}
