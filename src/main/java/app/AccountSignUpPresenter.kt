package app

import android.os.Bundle
import com.prirero.android.R
import com.prirero.android.activation.account.DsAccountLoginSignUpResponse
import com.prirero.android.models.ActivationInfo
import com.prirero.android.models.result.NetworkResult
import com.prirero.android.utils.analytics.properties.LoginProperty
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class AccountSignUpPresenter private constructor(
    private val source: String,
    private val email: String,
    private val view: AccountLoginContract.View,
    logger: SdkLogger
) : BaseActivationPresenter(view, logger), AccountLoginContract.Presenter {

    /**
     * Looked up once when the presenter is constructed. Later changes to the activation type are
     * not picked up.
     */
    private val activationInfo: ActivationInfo.ActivationType =
        getActivationType(ActivationInfo.Type.AccountLogin.id)

    /**
     * Public entry point that supplies the logger from AppEnvironment.
     */
    constructor(source: String, email: String, view: AccountLoginContract.View) : this(
        source,
        email,
        view,
        AppEnvironment.createLogger()
    )

    override fun showForm() {
        if (!activationInfo.requireLegalConsent) {
            setupLegalConsent()
            if (legalRequirements.isNotEmpty()) {
                view.addPrireRoPolicies(legalRequirements)
            }
        }
        view.displayPasswordInputHint(
            Localizer.localize(
                activationInfo.passwordLabel,
                "activation.account_login_screen.password_label"
            )
        )
        view.displayPasswordConfirmationInputHint(
            Localizer.localize(
                activationInfo.confirmPasswordLabel,
                "activation.account_login_screen.confirm_password_label"
            )
        )
        view.displayPasswordConfirmNotMatch(
            Localizer.localize(
                activationInfo.hintPasswordKey,
                "activation.account_login_screen.hint_password_match"
            )
        )
        view.displayButtonText(
            Localizer.localize(
                activationInfo.signUpButtonTitle,
                "activation.account_login_screen.signup_button_title"
            )
        )
        view.hideProgressBar()
        view.showButton()

        // The button starts disabled. updatePasswordState, called from onViewReady, decides
        // whether to enable it.
        view.disableButton()

        // Notices appear only when the HTML is non-null and non-empty. They are formatted with
        // currentActivationInfo.i18n.
        activationInfo.noticesHtml?.takeIf { it.isNotEmpty() }?.run {
            view.showNoticesHtml(
                noticesFormatter.formatHtml(
                    this,
                    currentActivationInfo.i18n
                )
            )
        }
    }

    override fun onViewReady() {
        updatePasswordState()
    }

    override fun signUp() {
        view.hideButton()
        view.showProgressBar()

        // The button is hidden and the progress bar shown before the request starts, so sign-up
        // cannot be tapped again while a request is running. The observer's success and failure
        // paths restore both.
        ActivationService.instance()
            .signUp(
                email,
                view.passwordInputValue,
                deviceId,
                source
            )
            .observe(view.lifecycleOwner, observer)
    }

    override fun validatePasswordInput(password: String) {
        if (password.isBlank()) {
            view.displayPasswordDescription(
                "The password must be at least 5 characters long",
                R.color.red_error
            )
        } else {
            AppEnvironment.ioScope.launch {
                // Wait briefly so the check runs once typing pauses.
                delay(500)
                checkPasswordStrength(password)
                updatePasswordState()
            }
        }
    }

    override fun onPasswordChanged(password: String) {
        updatePasswordState()
    }

    override fun onPasswordConfirmChanged(password: Int?) {
        updateSelection(password)
        updatePasswordState()
    }

    fun updatePasswordState() {
        // When requireLegalConsent is set, consent counts as valid without checking
        // isLegalConsentValid.
        val isValidLegalConsent =
            if (!activationInfo.requireLegalConsent) isLegalConsentValid() else true
        val password = view.passwordInputValue
        val passwordInput = view.passwordConfirmationInputValue
        // The confirmation must be non-blank and equal to the password. Two empty fields therefore
        // count as a mismatch and keep the button disabled.
        val isValidPasswordConfirm = passwordInput.isNotBlank() && passwordInput.contentEquals(
            password
        )

        if (!isValidPasswordConfirm) {
            view.displayPasswordConfirmNotMatch("Passwords must match")
        } else {
            view.displayPasswordConfirmMatch("Match")
        }

        // The button is enabled only when both the consent check and the confirmation match pass.
        // Every password or confirmation change re-runs this method.
        if (isValidLegalConsent && isValidPasswordConfirm) {
            view.enableButton()
        } else {
            view.disableButton()
        }
    }

    /**
     * A single observer is built on first use and reused by every signUp call.
     */
    private val observer by lazy {
        ChangeObserver<NetworkResult<*>> { result ->
            when (result) {
                is NetworkResult.Error -> {
                    AppLog.logException(result.exception)
                    onSignUpFailure()
                }
                is NetworkResult.Loading -> AppLog.logInfo("account sing up...")
                is NetworkResult.Success<*> -> {
                    // The cast throws if a success carries any other payload type. A response with
                    // ok false is treated as a failure, not a success.
                    val response = result.data as DsAccountLoginSignUpResponse
                    if (response.ok)
                        onSignUpSuccess()
                    else
                        onSignUpFailure()
                }
            }
        }
    }

    private fun onSignUpSuccess() {
        trackLogin(ActivationInfo.Type.AccountLogin, LoginProperty.State.Ok, null)
        // This map is always empty here and is passed along under form_values_arg.
        val formValues = HashMap<String, String>()
        val activationConfirmation = Bundle().apply {
            putString(
                "title",
                Localizer.localize(
                    activationInfo.signUpConfirmationTitle,
                    "activation.account_login_screen.sign_up_confirmation_title"
                )
            )
            putString(
                "message",
                Localizer.localize(
                    activationInfo.signUpConfirmationText,
                    "activation.account_login_screen.sign_up_confirmation_text"
                )
            )
            putString(
                "button_text",
                Localizer.localize(
                    activationInfo.signUpConfirmationOpenEmailButton,
                    "activation.account_login_screen.sign_up_confirmation_open_email_button"
                )
            )
            putString(
                "question_text",
                Localizer.localize(
                    activationInfo.signUpConfirmationSecondaryText,
                    "activation.account_login_screen.sign_up_confirmation_secondary_text"
                )
            )
            putString(
                "resend_text",
                Localizer.localize(
                    activationInfo.signUpConfirmationSecondaryButtonTitle,
                    "activation.account_login_screen.sign_up_confirmation_secondary_button_title"
                )
            )
            putString("user_email", email)
            putBoolean("is_account_activation", true)
            putSerializable("form_values_arg", formValues)
        }
        // Restores the button and hides the progress bar before handing the confirmation bundle to
        // the view.
        view.showButton()
        view.hideProgressBar()
        view.showActivationSuccess(activationConfirmation)
    }

    private fun onSignUpFailure() {
        trackLogin(ActivationInfo.Type.AccountLogin, LoginProperty.State.Ko, null)
        view.showErrorDialog(
            noticesFormatter.getString("account.auth_failed.title"),
            noticesFormatter.getString("account.auth_failed.text"),
            noticesFormatter.getString("account.auth_failed.button")
        )
        view.showButton()
        view.hideProgressBar()

    }
}
