/*
 * Drives a change-password form: start loads the lock properties through a callback, stores them,
 * picks the keyboard from their lock type and fills the form's translated labels. changePassword
 * compares the old password with the stored lock data and keeps a remaining-attempts counter in
 * the "appLockPreferences" preferences. It then runs every new-password check, so several field
 * errors can show at once. Only when no check failed does it save the new password and reset the
 * counter. changePassword relies on lockProperties already set by start's callback.
 */
package o

import com.prirero.android.lock.data.LockFieldType
import com.prirero.android.lock.data.LockProperties
import com.prirero.android.lock.data.LockType

class PasswordChangeListener(
    private val lockRepository: LockRepository,
    private val form: ChangePasswordContract.View,
) : ChangePasswordContract.Presenter {
    private val resources: TrHelper = ServiceLocator.translations()
    private var lockProperties: LockProperties? = null
    private var attempts = 0

    init {
        MainApplication.getInstance().ensureInitialized()
    }

    override fun start() {
        lockRepository.loadProperties(object : LockRepository.PropertiesCallback {
            override fun onPropertiesLoaded(lockProperties: LockProperties?) {
                this@PasswordChangeListener.lockProperties = lockProperties
                // The field is assigned before this check, so null properties stay stored even
                // though this throws.
                val properties = this@PasswordChangeListener.lockProperties ?: throw RuntimeException("AppLockProperties is NULL!")
                form.showKeyboard(LockType.fromValue(properties.getLockType()))
            }
        })
        form.showTitle(resources.translate("app_lock.label.change_password"))
        form.showSubtitle(resources.translate("app_lock.label.subtitle"))
        form.showOldPasswordHint(resources.translate("app_lock.label.old_password"))
        form.showNewPasswordHint(resources.translate("app_lock.label.new_password"))
        form.showConfirmNewPasswordHint(resources.translate("app_lock.label.confirm_new_password"))
    }

    override fun changePassword(
        oldPassword: String,
        password: String,
        confirmPassword: String,
    ) {
        val lockData = lockRepository.getLockData() ?: throw RuntimeException("LockData cannot be NULL!")
        val lockPassword = lockData.lockPassword
        // Throws if start's callback has not yet delivered properties.
        val minLength = lockProperties!!.getMinLength()
        form.clearErrors()
        // -1 means no remaining-attempts counter is stored yet
        attempts = if (ServiceLocator.getPreferences("appLockPreferences")!!.getInt("appLeftAttempts", -1) == -1) {
            // After a reset, counting starts from the configured maximum: with a maximum of 5, the
            // first wrong old password stores 4.
            lockProperties!!.getMaxFailedAttempts()
        } else {
            ServiceLocator.getPreferences("appLockPreferences")!!.getInt("appLeftAttempts", -1)
        }
        var errorText = ""
        if (lockPassword != oldPassword) {
            // Stops the counter at zero; later wrong attempts store 0 again and hide the form
            // again.
            if (attempts > 0) {
                attempts--
            }
            ServiceLocator.getPreferences("appLockPreferences")!!.edit().putInt("appLeftAttempts", attempts).apply()
            if (attempts == 0) {
                form.hide()
            }
            errorText = resources.translateFormatted("app_lock.error.old_password_wrong", Integer.valueOf(attempts))
            form.showError(LockFieldType.OLD_PASSWORD, errorText)
        }
        if (password.isEmpty()) {
            errorText = resources.translate("app_lock.error.password_empty")
            form.showError(LockFieldType.PASSWORD, errorText)
        }
        if (password != confirmPassword) {
            errorText = resources.translate("app_lock.error.password_different")
            form.showError(LockFieldType.CONFIRM_PASSWORD, errorText)
        }
        // An empty password also fails here whenever minLength is above zero, so PASSWORD may get
        // up to three showError calls.
        if (password.length < minLength) {
            errorText = resources.translateFormatted("app_lock.error.password_length", Integer.valueOf(minLength))
            form.showError(LockFieldType.PASSWORD, errorText)
        }
        if (password == lockPassword) {
            errorText = resources.translate("app_lock.error.same_old_password")
            form.showError(LockFieldType.PASSWORD, errorText)
        }
        // Every failing check assigns errorText, so an empty value means all checks passed.
        if (errorText.isEmpty()) {
            // Storing -1 makes the next failure restart from the maximum attempts.
            ServiceLocator.getPreferences("appLockPreferences")!!.edit().putInt("appLeftAttempts", -1).apply()
            lockRepository.saveLockData(LockUserData(password), object : LockRepository.SaveCallback {
                override fun onSaved() {
                    form.hide()
                    form.showToastMessage(resources.translate("app_lock.message.code_saved"))
                }
            })
        }
    }
}
