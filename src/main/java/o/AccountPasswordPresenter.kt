/*
 * Drives the account-login password screen. The view reports text changes and clicks, and the
 * presenter sets button state, starts a sign-in through the account model and reacts to the
 * observed result. A successful response with no error stores the account through the repository
 * before navigating. An error response or a network error goes through onLoginFailed, which
 * restores the controls and shows a translated wrong-password message. Each label falls back to a
 * fixed translation key when the activation type supplies none.
 */
package o

import androidx.lifecycle.Observer
import app.BaseActivationPresenter
import app.BrandCodeSource
import app.Injector
import com.prirero.android.activation.account.DsInvitationTokenResponse
import com.prirero.android.models.ActivationInfo
import com.prirero.android.models.result.NetworkResult
import com.prirero.android.utils.analytics.properties.LoginProperty
import shared.ErrorLogger

/**
 * The account password page's presenter: signs the account of [email] in with the typed password.
 */
class AccountPasswordPresenter private constructor(
    private val appKey: String,
    private val email: String,
    override val view: SessionContract.PasswordView,
    brandCodeSource: BrandCodeSource
) : BaseActivationPresenter(view, brandCodeSource), SessionContract.LoginPresenter {

    /**
     * Takes the brand code source from Injector, so callers only pass the key, email and view.
     */
    constructor(appKey: String, email: String, view: SessionContract.PasswordView) : this(appKey, email, view, Injector.brandCodeSource())

    /**
     * Looked up once by the AccountLogin id; its label fields may be null, which is why each text
     * below has a fallback key.
     */
    private val activationType = activationType(ActivationInfo.Type.AccountLogin.id)

    // On a successful sign-in the token is exchanged for the account's invitations, which are kept with the account
    private val signInObserver by lazy {
        // The observer is typed with a star projection, so the success payload has to be cast
        // before use.
        Observer<NetworkResult<*>> { result ->
            when (result) {
                is NetworkResult.Success<*> -> {
                    // The cast assumes the success payload is a DsInvitationTokenResponse; any
                    // other type throws at this point.
                    val response = result.data as DsInvitationTokenResponse
                    // A null or empty error string counts as success; any non-empty error is
                    // handled as a wrong password.
                    if (response.error.isNullOrEmpty()) {
                        // The token must be non-null whenever error is empty, or the non-null
                        // assertion throws.
                        val token = response.token!!

                        trackLogin(ActivationInfo.Type.AccountLogin, LoginProperty.State.Ok, null)

                        ServiceLocator.repository().activateWithToken(email, token) {
                            // Navigation runs once the account is kept, so the event list opens
                            // with its invitations.
                            view.showEventListFragment(email)
                        }
                    } else {
                        onLoginFailed()
                    }
                }
                is NetworkResult.Error -> {
                    ErrorLogger.logError(result.exception)
                    onLoginFailed()
                }
                is NetworkResult.Loading -> {
                    // Loading is only logged, because onLoginClicked has already shown the
                    // progress bar.
                    AppLog.debug("AccountPasswordPresenter", "account sing in...")
                }
            }
        }
    }

    /**
     * The button starts disabled and stays that way until onPasswordChanged sees non-blank input.
     */
    override fun displayLabels() {
        with(view) {
            disableButton()
            hideProgressBar()
            displayPasswordInputHint(translate(activationType.passwordPlaceholder ?: "activation.account_login_screen.password_placeholder"))
            displayButtonText(translate(activationType.loginButtonTitle ?: "activation.account_login_screen.login_button_title"))
            displayForgotPasswordText(translate(activationType.forgottenPasswordLabel ?: "activation.account_login_screen.forgotten_password_label"))
        }
    }

    override fun onForgotPasswordClicked() {
        view.showRecoverPasswordFragment(email)
    }

    override fun onLoginClicked() {
        // The connection is checked before any control changes, so going offline leaves the screen
        // as it was and only shows the dialog.
        if (isOnline()) {
            with(view) {
                hideButton()
                hideForgotPasswordText()
                showProgressBar()
                DataModels.accountModel.signIn(email, getPasswordInputValue(), brandCode(), appKey).observe(view.lifecycleOwner, signInObserver)
            }
        } else {
            view.showNoInternetDialog()
        }
    }

    /**
     * Reverses the hiding done in onLoginClicked and records the Ko login state.
     */
    private fun onLoginFailed() {
        trackLogin(ActivationInfo.Type.AccountLogin, LoginProperty.State.Ko, null)
        with(view) {
            hideProgressBar()
            showButton()
            showForgotPasswordText()
            showErrorOnPasswordInputField(translate(activationType.accountLoginWrongPassword ?: "activation.account_login_screen.wrong_password"))
        }
    }

    override fun onPasswordChanged() {
        // Whitespace-only input such as three spaces counts as blank and keeps the button
        // disabled.
        if (view.getPasswordInputValue().isNotBlank()) {
            view.enableButton()
        } else {
            view.disableButton()
        }
    }
}
