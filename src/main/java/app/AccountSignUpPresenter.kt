/*
 * Runs an account sign-up form. It fills the form's hints and button text from the AccountLogin
 * activation settings. It enables submit only while the password confirmation matches and any
 * required legal consent is accepted, then sends the sign-up request. showForm sets up the screen,
 * while onViewReady, the password callbacks and onLegalRequirementsLoaded all funnel into
 * updatePasswordState. signUp passes the email, typed password, brand code and source to the
 * account model and hands the result to the lazy observer, which routes it to onSignUpSuccess or
 * onSignUpFailure; both bring the button back and hide the progress bar.
 */
package app

import android.os.Bundle
import androidx.lifecycle.Observer
import com.prirero.android.R
import com.prirero.android.activation.account.DsAccountLoginSignUpResponse
import com.prirero.android.models.ActivationInfo
import com.prirero.android.models.result.NetworkResult
import com.prirero.android.utils.analytics.properties.LoginProperty
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import o.AccountLoginContract
import o.AppLog
import o.DataModels
import o.ServiceLocator
import shared.ErrorLogger

internal class AccountSignUpPresenter private constructor(
    private val source: String,
    private val email: String,
    override val view: AccountLoginContract.SignUpView,
    brandCodeSource: BrandCodeSource
) : BaseActivationPresenter(view, brandCodeSource), AccountLoginContract.SignUpPresenter {

    /**
     * Resolved once at construction through activationType with the AccountLogin id; every label,
     * flag and confirmation text below is read from it.
     */
    private val accountLoginType: ActivationInfo.ActivationType =
        activationType(ActivationInfo.Type.AccountLogin.id)

    /**
     * Public entry point that supplies the brand code from Injector.
     */
    constructor(source: String, email: String, view: AccountLoginContract.SignUpView) : this(
        source,
        email,
        view,
        Injector.brandCodeSource()
    )

    /**
     * Each label prefers the activation's own value and falls back to a fixed translation key only
     * when that value is null; either is passed through translate.
     */
    override fun showForm() {
        // The requirements are shown when they arrive (onLegalRequirementsLoaded).
        if (accountLoginType.requireLegalConsent) loadLegalRequirements()
        view.displayPasswordInputHint(
            translate(accountLoginType.passwordLabel ?: "activation.account_login_screen.password_label")
        )
        view.displayPasswordConfirmationInputHint(
            translate(accountLoginType.confirmPasswordLabel ?: "activation.account_login_screen.confirm_password_label")
        )
        view.displayPasswordConfirmNotMatch(
            translate(accountLoginType.hintPasswordKey ?: "activation.account_login_screen.hint_password_match")
        )
        view.displayButtonText(
            translate(accountLoginType.signUpButtonTitle ?: "activation.account_login_screen.signup_button_title")
        )
        view.hideProgressBar()
        view.showButton()

        // The button starts disabled; only updatePasswordState enables it once the confirmation
        // and consent checks pass.
        view.disableButton()

        // Notices appear only when the HTML is non-null and non-empty. They are translated with
        // the activation's own translations.
        accountLoginType.noticesHtml?.takeIf { it.isNotEmpty() }?.run {
            view.showNoticesHtml(translate(this))
        }
    }

    override fun onViewReady() {
        updatePasswordState()
    }

    override fun onLegalRequirementsLoaded() {
        // Shows the loaded requirements, then rechecks the button because consent validity may
        // have changed.
        view.addPrireRoPolicies(legalRequirements)
        updatePasswordState()
    }

    override fun signUp() {
        view.hideButton()
        view.showProgressBar()

        // The button is hidden and the progress bar shown while the request runs; the success and
        // failure paths restore them, while a Loading result leaves them as they are.
        DataModels.accountModel
            .signUp(
                email,
                view.getPasswordInputValue(),
                brandCode(),
                source
            )
            .observe(view.lifecycleOwner, observer)
    }

    override fun validatePasswordInput(password: String) {
        // A blank password, including one of only spaces, gets the error text at once and skips
        // the strength check; anything else is checked after a 500 ms pause.
        if (password.isBlank()) {
            view.displayPasswordDescription(
                "The password must be at least 5 characters long",
                R.color.red_error
            )
        } else {
            // The check runs in the application-wide scope rather than one tied to this view, and
            // each call launches its own delayed job.
            ServiceLocator.applicationScope.launch {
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

    override fun onPasswordConfirmChanged(password: String) {
        updatePasswordState()
    }

    /**
     * Example: password "abc12" with confirmation "abc12" and consent not required shows "Match"
     * and enables the button. An empty confirmation or "abc1" shows "Passwords must match" and
     * disables it. contentEquals compares exact characters, so a difference in case alone counts
     * as a mismatch.
     */
    fun updatePasswordState() {
        // When requireLegalConsent is not set, consent counts as valid without checking
        // isLegalConsentValid.
        val isValidLegalConsent =
            if (accountLoginType.requireLegalConsent) allAccepted() else true
        val password = view.getPasswordInputValue()
        val passwordConfirmation = view.getPasswordConfirmationInputValue()
        val isValidPasswordConfirm = passwordConfirmation.isNotBlank() && passwordConfirmation.contentEquals(
            password
        )

        // The match message is refreshed on every call, including when no confirmation has been
        // typed yet.
        if (!isValidPasswordConfirm) {
            view.displayPasswordConfirmNotMatch("Passwords must match")
        } else {
            view.displayPasswordConfirmMatch("Match")
        }

        if (isValidLegalConsent && isValidPasswordConfirm) {
            view.enableButton()
        } else {
            view.disableButton()
        }
    }

    /**
     * Created on the first sign-up and reused by later ones. Success data is cast to
     * DsAccountLoginSignUpResponse, and a response whose ok is false takes the same failure path
     * as a network error.
     */
    private val observer by lazy {
        Observer<NetworkResult<*>> { result ->
            when (result) {
                is NetworkResult.Error -> {
                    ErrorLogger.logException(result.exception)
                    onSignUpFailure()
                }
                is NetworkResult.Loading -> AppLog.debug("AccountSignUpPresenter", "account sing up...")
                is NetworkResult.Success<*> -> {
                    val response = result.data as DsAccountLoginSignUpResponse
                    if (response.ok)
                        onSignUpSuccess()
                    else
                        onSignUpFailure()
                }
            }
        }
    }

    /**
     * Tracks a successful login, then packs the translated confirmation texts, the email, an
     * activation flag and an empty form-values map into a Bundle under fixed keys, and passes it
     * to showActivationSuccess.
     */
    private fun onSignUpSuccess() {
        trackLogin(ActivationInfo.Type.AccountLogin, LoginProperty.State.Ok, null)
        val formValues = HashMap<String, String>()
        val activationConfirmation = Bundle().apply {
            putString(
                "title",
                translate(accountLoginType.signUpConfirmationTitle ?: "activation.account_login_screen.sign_up_confirmation_title")
            )
            putString(
                "message",
                translate(accountLoginType.signUpConfirmationText ?: "activation.account_login_screen.sign_up_confirmation_text")
            )
            putString(
                "button_text",
                translate(accountLoginType.signUpConfirmationOpenEmailButton ?: "activation.account_login_screen.sign_up_confirmation_open_email_button")
            )
            putString(
                "question_text",
                translate(accountLoginType.signUpConfirmationSecondaryText ?: "activation.account_login_screen.sign_up_confirmation_secondary_text")
            )
            putString(
                "resend_text",
                translate(accountLoginType.signUpConfirmationSecondaryButtonTitle ?: "activation.account_login_screen.sign_up_confirmation_secondary_button_title")
            )
            putString("user_email", email)
            putBoolean("is_account_activation", true)
            putSerializable("form_values_arg", formValues)
        }
        view.showButton()
        view.hideProgressBar()
        view.showActivationSuccess(activationConfirmation)
    }

    /**
     * Tracks a failed login and shows an error dialog whose texts come from the shared
     * translations under fixed keys, not from the activation's own labels; network errors and
     * responses with ok false end here alike.
     */
    private fun onSignUpFailure() {
        trackLogin(ActivationInfo.Type.AccountLogin, LoginProperty.State.Ko, null)
        view.showErrorDialog(
            translations.translate("account.auth_failed.title"),
            translations.translate("account.auth_failed.text"),
            translations.translate("account.auth_failed.button")
        )
        view.showButton()
        view.hideProgressBar()

    }
}
