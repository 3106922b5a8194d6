package o

/** The page that sets a new account password with the token of a password-reset link. */
interface ResetPasswordContract {

    interface PasswordResetView : PasswordResetContract.PasswordView {
        fun displayPasswordInputHint(passwordInputHint: String)
        fun displayPasswordConfirmationInputHint(passwordConfirmationInputHint: String)
        fun getPasswordInputValue(): String
        fun getPasswordConfirmationInputValue(): String
        fun displayPasswordConfirmMatch(message: String)
        fun displayPasswordConfirmNotMatch(message: String)

        /** The account login page, in place of every screen before it. */
        fun showAccountLoginFragment()
        fun showErrorDialog(title: String, message: String, positiveButtonLabel: String)
    }

    interface PasswordResetPresenter : PasswordResetContract.Presenter {
        fun onViewCreated()
        fun onPasswordChanged(password: String)
        fun onConfirmChanged()
        fun onSubmit()
    }
}
