package o

import app.BaseActivationPresenter
import com.prirero.android.activation.account.DsInvitationTokenResponse
import com.prirero.android.models.ActivationInfo
import com.prirero.android.models.result.NetworkResult
import com.prirero.android.utils.analytics.properties.LoginProperty
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

/**
 * The view must also implement PasswordResetContract.Screen; the cast throws at construction
 * otherwise.
 */
class AccountLoginPresenter private constructor(
    private val appKey: String,
    private val email: String,
    private val view: LoginView,
    logger: SdkLogger
) : BaseActivationPresenter(view as PasswordResetContract.Screen, logger), LoginPresenter {

    constructor(appKey: String, email: String, view: LoginView) : this(appKey, email, view, ServiceLocator.Global.logger)

    private val activationType = activationTypeFor(ActivationInfo.Type.AccountLogin.id)

    // On a successful sign-in the token is exchanged for an invitation, which then starts the session
    private val signInObserver by lazy {
        ChangeObserver<NetworkResult<DsInvitationTokenResponse>> { result ->
            when (result) {
                is NetworkResult.Success<DsInvitationTokenResponse> -> {
                    val invErrors = result.data.error
                    // Even a Success response counts as a failed login when it carries any error
                    // entry.
                    if (invErrors.isNullOrEmpty()) {
                        // A response with no errors is expected to carry a token; the !! throws if
                        // it is null.
                        val token = result.data.token!!

                        trackActivation(ActivationInfo.Type.AccountLogin, LoginProperty.State.Ok, null)

                        // Tied to the view's lifecycle, so the fetch is cancelled with the screen;
                        // exceptions are only logged.
                        lifecycleScopeOf(view.lifecycleOwner).launch(
                            CoroutineExceptionHandler { _, throwable ->
                                Logger.error(throwable)
                            }
                        ) {
                            val invitationResult = ServiceLocator.Global.invitationRepository.fetchInvitation(token)
                            if (invitationResult is NetworkResult.Success) {
                                ServiceLocator.Global.session.startSession(
                                    account = invitationResult.data.account,
                                    invitationToken = token) {
                                    // Navigation runs in the startSession callback, so the event
                                    // list opens only once the session has started.
                                    view.showEventListFragment(invitationResult.data.account)
                                }
                            }
                        }
                    } else {
                        onLoginFailed()
                    }
                }
                is NetworkResult.Error -> {
                    Logger.error(result.exception)
                    onLoginFailed()
                }
                is NetworkResult.Loading -> {
                    Logger.info("account sing in...")
                }
            }
        }
    }

    override fun displayLabels() {
        with(view) {
            // The button stays disabled until onPasswordChanged sees a non-blank password.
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
        if (NetworkMonitor.isConnected()) {
            with(view) {
                // Hiding the button during the request prevents a second sign-in; onLoginFailed
                // shows it again.
                hideButton()
                hideForgotPasswordText()
                showProgressBar()
                ApiProvider.api().signIn(email, getPasswordInputValue(), deviceInfo(), appKey).observe(view.lifecycleOwner, signInObserver)
            }
        } else {
            view.showNoInternetDialog()
        }
    }

    /**
     * Restores the controls hidden in onLoginClicked and shows the wrong-password error.
     */
    private fun onLoginFailed() {
        trackActivation(ActivationInfo.Type.AccountLogin, LoginProperty.State.Ko, null)
        with(view) {
            hideProgressBar()
            showButton()
            showForgotPasswordText()
            showErrorOnPasswordInputField(translate(activationType.accountLoginWrongPassword ?: "activation.account_login_screen.wrong_password"))
        }
    }

    override fun onPasswordChanged() {
        // A whitespace-only password counts as empty.
        if (view.getPasswordInputValue().isNotBlank()) {
            view.enableButton()
        } else {
            view.disableButton()
        }
    }
}
