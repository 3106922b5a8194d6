package app

import com.prirero.android.lock.data.LockFieldType

class PasswordValidator(private val view: LockCodeContract.View) : LockCodeContract.Presenter {
    private val strings = translations()
    private val policy = LockCodeStore

    override fun onSubmit(password: String, confirmation: String) {
        val event = currentEventHolder().event
        var message = ""
        val minLength = event.eventLockProperties.minLength

        // All checks run without stopping, so every failing field shows its error on one submit.
        view.clearErrors()

        // Check for empty password
        if (password.isEmpty()) {
            message = strings["event_lock.error.password_empty"]
            view.showError(LockFieldType.PASSWORD, message)
        }

        // Check if passwords match
        if (password != confirmation) {
            message = strings["event_lock.error.password_different"]
            view.showError(LockFieldType.CONFIRM_PASSWORD, message)
        }

        // Check minimum length
        if (password.length < minLength) {
            message = strings["event_lock.error.password_length", minLength]
            view.showError(LockFieldType.PASSWORD, message)
        }

        // If there are no errors, save the unlock code
        if (message.isEmpty() && policy.isValid(PasswordInput(password))) {
            view.showToastMessage(strings["event_lock.message.code_saved"])
            view.hideView()
        }
    }
}
