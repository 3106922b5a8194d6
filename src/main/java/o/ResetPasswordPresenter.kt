package o

import androidx.lifecycle.Observer
import app.BaseActivationPresenter
import com.prirero.android.activation.data.DsAccountLoginRecoveryResponse
import com.prirero.android.models.ActivationInfo
import com.prirero.android.models.result.NetworkResult
import shared.ErrorLogger

/**
 * Presenter of the password-reset page: the new password is rated by the server as it is typed,
 * must be confirmed, and is sent with the link's [token] only when it is strong enough; once stored, the account login page opens.
 */
class ResetPasswordPresenter(
    private val token: String,
    private val resetView: ResetPasswordContract.PasswordResetView
) : BaseActivationPresenter(resetView), ResetPasswordContract.PasswordResetPresenter {

    private val activationType = activationType(ActivationInfo.Type.AccountLogin.id)

    /** The server's score of the password now typed, null until it answers. */
    private var score: Int? = null

    private fun text(key: String?, default: String) = translations.translate(key ?: default)

    override fun onViewCreated() {
        resetView.displayTitleText(text(null, "account.account_reset_password.title"))
        resetView.displayDescriptionText(text(null, "account.account_reset_password.subtitle"))
        resetView.displayPasswordInputHint(text(activationType.passwordLabel, "activation.account_login_screen.password_label"))
        resetView.displayPasswordConfirmationInputHint(
            text(activationType.confirmPasswordLabel, "activation.account_login_screen.confirm_password_label")
        )
        resetView.displayButtonText(text(activationType.continueLabel, "instantiation.continue_button_title"))
        resetView.hideProgressBar()
        resetView.showButton()
        resetView.disableButton()
        applyTheme()
    }

    override fun onPasswordChanged(password: String) {
        score = null
        if (password.isNotBlank()) checkPasswordStrength(password)
        updatePasswordState()
    }

    override fun onPasswordScore(score: Int?) {
        this.score = score
        showPasswordStrength(score)
    }

    override fun onConfirmChanged() = updatePasswordState()

    private fun updatePasswordState() {
        val password = resetView.getPasswordInputValue()
        val confirmation = resetView.getPasswordConfirmationInputValue()
        val matches = confirmation.isNotBlank() && confirmation == password
        if (matches) {
            resetView.displayPasswordConfirmMatch("Match")
            resetView.enableButton()
        } else {
            resetView.displayPasswordConfirmNotMatch(
                text(activationType.hintPasswordKey, "activation.account_login_screen.hint_password_match")
            )
            resetView.disableButton()
        }
    }

    override fun onSubmit() {
        // A password that the server rates below strong (as its sign-up does), or has not rated
        // yet, is refused before anything is sent.
        val rated = score
        if (rated == null || rated < MIN_SCORE) {
            resetView.displayPasswordDescription(text(null, "general.password_check.low"), com.prirero.android.R.color.password_low)
            return
        }
        resetView.hideButton()
        resetView.showProgressBar()
        DataModels.passwordModel.changePassword(token, resetView.getPasswordInputValue())
            .observe(resetView.lifecycleOwner, changeAction)
    }

    private val changeAction = Observer<NetworkResult<DsAccountLoginRecoveryResponse>> { result ->
        when (result) {
            is NetworkResult.Success -> if (result.data.ok) resetView.showAccountLoginFragment() else onChangeFailed()
            is NetworkResult.Error -> {
                ErrorLogger.logError(result.exception)
                onChangeFailed()
            }
            is NetworkResult.Loading -> AppLog.debug("ResetPasswordPresenter", "changing password...")
        }
    }

    private fun onChangeFailed() {
        resetView.hideProgressBar()
        resetView.showButton()
        resetView.showErrorDialog(
            translations.translate("account.auth_failed.title"),
            translations.translate("account.auth_failed.text"),
            translations.translate("account.auth_failed.button")
        )
    }

    companion object {
        /** The server rates 0 (low) to 4; from 2 (strong) on a password is taken. */
        private const val MIN_SCORE = 2
    }
}
