package o

interface LoginContract {
    fun minValue(): Float
    fun maxValue(): Float
    fun current(): Float
    fun target(): Float

    /**
     * Listener and Screen extend the password-reset contracts, so implementers must satisfy those
     * too.
     */
    interface Listener : PasswordResetContract.Presenter {
        fun onResult(value: String?)
        fun onShown()
    }
    interface Screen : PasswordResetContract.View, PasswordResetContract.ErrorView {
        fun showErrorDialog(title: String?, message: String?, positiveButtonLabel: String?)
        fun showAccountLoginFragment()
    }
}
