package o

import com.prirero.android.lock.data.LockFieldType

/**
 * The event lock's presenters: the lock screen's (EventLockPresenter), which counts the attempts
 * left and checks the code that the user enters (its view is EventMapper.View), and the change-code
 * dialog's (EventLockPasswordPresenter, its view the EditLockCodePreference).
 */
interface EventLockContract {
    interface View {
        fun onAppLockAlertShown()

        fun onDigitKeyboardShown()

        fun clearDialogErrors()

        fun showFieldError(fieldType: LockFieldType, value: String)

        fun dismissDialog()

        fun showToast(msg: String)
    }

    interface Presenter {
        fun changePassword(oldPassword: String, newPassword: String, confirmPassword: String)
    }

    interface LockPresenter {
        fun onCreate()

        fun onResume()

        fun onPasswordSubmitted(password: String)
    }
}
