package app

/**
 * The app lock screen's presenter (AppLockPresenter): it loads the lock's texts and properties,
 * checks the code that the user enters and counts the attempts left. Its view is
 * o.ShowLockContract.Screen.
 */
interface AppLockContract {
    interface Presenter {
        fun setup()

        fun setupFingerprint()

        fun refresh()

        fun resetPassword(sendEmailDelayed: Boolean)

        fun checkPassword(password: String)

        fun initialize()

        /** The lock screen is gone: nothing more is shown on it. */
        fun detach()
    }
}
