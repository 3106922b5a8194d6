package app

/**
 * The event set-lock screen's presenter, which checks the new code and its confirmation; its view
 * is o.Mutator.LockView.
 */
interface LockCodeContract {
    interface Presenter {
        fun onSubmit(password: String, confirmation: String)
    }
}
