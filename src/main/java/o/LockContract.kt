package o

/**
 * The app set-lock screen's presenter (SetPasswordPresenter): it shows the lock's texts and
 * keyboard, checks the new code and its confirmation, and saves the code. Its view is
 * o.LockScroller.LockView.
 */
interface LockContract {
    interface LockPresenter {
        fun start()

        fun onPasswordSubmitted(password: String, confirmation: String)
    }
}
