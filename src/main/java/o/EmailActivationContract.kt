package o

/**
 * The e-mail PIN page: after an e-mail is sent, the user types the PIN that was mailed, asks for
 * another one, or opens the mail app.
 */
interface EmailActivationContract {

    interface View : PasswordResetContract.View {
        fun showPinLayout()

        fun clearPinFields(millisBeforeExecution: Long)

        fun showResendText()

        fun hideResendText()

        fun startResendCountDown(label: String?, countDownStartSecond: Int)

        fun displayInvalidCodeText(invalidMessage: String)

        fun showInvalidCodeLayout()

        fun displayOpenEmailText(open: String)

        fun displayQuestionText(question: String)

        fun displayResendText(resend: String?)

        fun openEmailApp()

        fun showNoInternetDialog()

        fun showToastMessage(message: String)

        /** The events of the account of [email], once its PIN has activated it. */
        fun showEventListFragment(email: String)
    }

    interface Presenter : PasswordResetContract.Presenter {
        fun readArguments()

        fun updateTexts()

        fun onPinEntered(pin: CharSequence)

        fun onResendClicked()

        fun openEmailApp()

        fun updateResendText()
    }
}
