package o

import android.util.Size
import androidx.camera.core.impl.SessionConfig

interface SessionContract {

    /**
     * Adds password input, error display and forgot-password text handling to the base reset view.
     */
    interface PasswordView : PasswordResetContract.BaseView {
        fun getPasswordInputValue(): String
        fun showErrorOnPasswordInputField(errorMessage: String)
        fun displayPasswordInputHint(passwordInputHint: String)
        fun showRecoverPasswordFragment(email: String)
        fun showForgotPasswordText()
        fun hideForgotPasswordText()
        fun displayForgotPasswordText(forgotPasswordText: String)
    }

    /**
     * Adds start and stop callbacks to the base reset presenter.
     */
    interface Presenter : PasswordResetContract.BasePresenter {
        fun onStart()
        fun onStop()
    }

    fun applyTintMode(mode: SessionMode): Boolean
    fun currentTintMode(): SessionMode
    fun setSessionActive(isActive: Boolean)
    fun configure(size: Size, config: SessionConfig.RemoteActionCompatParcelizer)
}
