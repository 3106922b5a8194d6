/*
 * Checks a new lock password against its confirmation and the current event's minimum length,
 * shows each failed check on its field, and saves the password only when every check passes.
 */
package app

import com.prirero.android.lock.data.LockFieldType
import o.EventHolder
import o.EventLockManager
import o.LockUserData
import o.Mutator
import o.ServiceLocator

class PasswordValidator(private val view: Mutator.LockView) : LockCodeContract.Presenter {
    private val strings = ServiceLocator.translations()
    private val policy = EventLockManager

    override fun onSubmit(password: String, confirmation: String) {
        // Both the held event and its lock properties are asserted non-null, so submitting without
        // a loaded event throws.
        val event = EventHolder.getInstance().event!!
        // The message also acts as the error flag: any failed check sets it, and a non-empty value
        // blocks saving.
        var message = ""
        val minLength = event.eventLockProperties!!.minLength

        view.clearErrors()

        // Check for empty password
        if (password.isEmpty()) {
            message = strings.translate("event_lock.error.password_empty")
            view.showError(LockFieldType.PASSWORD, message)
        }

        // Check if passwords match
        if (password != confirmation) {
            message = strings.translate("event_lock.error.password_different")
            view.showError(LockFieldType.CONFIRM_PASSWORD, message)
        }

        // Check minimum length
        if (password.length < minLength) {
            message = strings.translateFormatted("event_lock.error.password_length", minLength)
            view.showError(LockFieldType.PASSWORD, message)
        }

        // If there are no errors, save the unlock code
        if (message.isEmpty() && policy.saveLockUserData(LockUserData(password))) {
            view.showToastMessage(strings.translate("event_lock.message.code_saved"))
            view.hideView()
        }
    }
}
