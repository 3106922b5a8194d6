package o

import com.prirero.android.lock.data.LockFieldType
import com.prirero.android.lock.data.LockType

/** The app lock's change-code dialog (EditLockDialog) and its presenter (PasswordChangeListener). */
interface ChangePasswordContract {
    interface View {
        fun showKeyboard(lockType: LockType)
        fun showTitle(title: String)
        fun showSubtitle(subtitle: String)
        fun showOldPasswordHint(hint: String)
        fun showNewPasswordHint(hint: String)
        fun showConfirmNewPasswordHint(hint: String)
        fun clearErrors()
        fun showError(lockFieldType: LockFieldType, errorMessage: String)
        fun showToastMessage(message: String)
        fun hide()
    }

    interface Presenter {
        /** Shows the texts and the keyboard of the lock type. */
        fun start()

        fun changePassword(oldPassword: String, password: String, confirmPassword: String)
    }
}
