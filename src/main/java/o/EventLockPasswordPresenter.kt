/*
 * Backs the event lock password screen. On construction it reads the lock settings and the current
 * event, then tells the view to show the app-lock alert and, for PIN locks, a digit keyboard.
 * changePassword compares the old password with the stored lock user data and the new password
 * with the event's minimum length. Each failed check shows a translated error on its field. Only
 * when every check passes does it save the new password, then close the dialog or report failure
 * in a toast.
 */
package o

import com.prirero.android.lock.data.LockFieldType
import com.prirero.android.lock.data.LockType

class EventLockPasswordPresenter internal constructor(repository: EventLockManager, view: EventLockContract.View) : EventLockContract.Presenter {

    private var settings = EventLockSettings.create()
    private var strings = ServiceLocator.translations()
    private var repository: EventLockManager
    private var view: EventLockContract.View

    init {
        this.repository = repository
        this.view = view
        if (settings.isEnabled) {
            view.onAppLockAlertShown()
        }
        val event = ServiceLocator.eventHolder().event
        val lock = event.eventLockProperties
        // With no lock properties, or a lock type other than PIN, the view keeps its default
        // keyboard.
        if (lock != null && LockType.fromValue(lock.lockType) == LockType.PIN) {
            view.onDigitKeyboardShown()
        }
    }

    override fun changePassword(oldPassword: String, newPassword: String, confirmPassword: String) {
        val event = ServiceLocator.eventHolder().event
        // Holds the last error message; only whether it is still empty matters, since that alone
        // decides whether the password is saved.
        var error = ""
        val lockProperties = event.eventLockProperties
        // Both values are unwrapped with !!, so missing stored user data or missing lock
        // properties throws NullPointerException before the view is touched.
        val currentPassword = EventLockManager.loadLockUserData()!!.lockPassword
        val lengthPassword = lockProperties!!.minLength
        var message: String
        // Clears errors from any earlier attempt so only this attempt's failures stay on screen.
        view.clearDialogErrors()
        if (currentPassword != oldPassword) {
            message = strings.translate("event_lock.error.old_password_wrong")
            error = message
            view.showFieldError(LockFieldType.OLD_PASSWORD, message)
        }
        // Checks do not stop at the first failure: an empty new password with minLength 4 fails
        // this check and the length check, so PASSWORD gets two calls and the length message comes
        // last.
        if (newPassword.isEmpty()) {
            message = strings.translate("event_lock.error.password_empty")
            error = message
            view.showFieldError(LockFieldType.PASSWORD, message)
        }
        if (newPassword != confirmPassword) {
            message = strings.translate("event_lock.error.password_different")
            error = message
            view.showFieldError(LockFieldType.CONFIRM_PASSWORD, message)
        }
        if (newPassword.length < lengthPassword) {
            message = strings.translateFormatted("event_lock.error.password_length", lengthPassword)
            error = message
            view.showFieldError(LockFieldType.PASSWORD, message)
        }
        // Example: stored "1234", old "1234", new and confirm "1234" pass the first four checks
        // but fail here, so nothing is saved.
        if (newPassword == oldPassword) {
            message = strings.translate("event_lock.error.same_old_password")
            error = message
            view.showFieldError(LockFieldType.PASSWORD, message)
        }
        if (error.isEmpty()) {
            val result = EventLockManager.saveLockUserData(LockUserData(newPassword))
            if (result) {
                view.dismissDialog()
                view.showToast(strings.translate("event_lock.message.code_saved"))
            } else {
                // A failed save shows an untranslated toast and leaves the dialog open.
                view.showToast("ERROR!")
            }
        }
    }

}
