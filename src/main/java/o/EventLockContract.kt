package o

/**
 * The event lock screen's presenter (EventLockPresenter): it counts the attempts left and checks
 * the code that the user enters. Its view is EventMapper.View.
 */
interface EventLockContract {
    interface LockPresenter {
        fun onCreate()

        fun onResume()

        fun onPasswordSubmitted(password: String)
    }
}
