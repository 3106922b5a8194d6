package app

import o.ServiceLocator
import android.os.Bundle
import android.util.Patterns

import com.prirero.android.activation.data.DsEmailActivationResponse
import com.prirero.android.models.ActivationInfo
import com.prirero.android.tasks.BackEndTask
import com.prirero.android.utils.analytics.properties.LoginProperty

/**
 * Presenter of the email activation page.
 *
 * @param arguments The page's arguments
 * @param view The page's view
 * @param analyticsLogger An interface that wraps the analytics library
 */
class ActivationPagePresenter private constructor(
    private val arguments: Bundle?,
    internal val view: ActivationPageContract.View,
    analyticsLogger: AnalyticsLogger
) : BaseActivationPresenter(view, analyticsLogger),
    ActivationPageContract.Presenter {

    /**
     * @param activity The page's arguments
     * @param view The page's view
     */
    constructor(
        activity: Bundle?,
        view: ActivationPageContract.View
    ) : this(
        arguments = activity,
        view = view,
        analyticsLogger = ServiceLocator.createSdkLogger()
    )

    internal var isAccountActivation = false
    internal lateinit var activationType: ActivationInfo.ActivationType

    override fun start() {
        prepare()
        if (BaseActivationPresenter.getLegalRequirements().isNotEmpty()) {
            view.addPrireRoPolicies(BaseActivationPresenter.getLegalRequirements())
        }

        isAccountActivation = arguments?.getBoolean("is_account_activation") == true

        activationType = if (isAccountActivation) {
            getActivationType(ActivationInfo.Type.AccountLogin.id).also {
                view.displayEmailInputHint(arguments?.getString("email_hint"))
                view.displayEmailInputDescription(arguments?.getString("email_description"))
            }
        } else {
            getActivationType(ActivationInfo.Type.Standard.id).also {
                view.displayEmailInputHint(localize(it.placeholder ?: "activation.email_login_screen.placeholder"))
                view.displayEmailInputDescription(localize(it.hint ?: "activation.email_login_screen.hint"))
            }
        }

        view.displayButtonText(
            localize(activationType.continueLabel ?: "instantiation.continue_button_title")
        )
        view.hideProgressBar()
        view.showButton()
        view.disableButton()

        activationType.noticesHtml
            ?.takeIf(String::isNotEmpty)
            ?.let { view.showNoticesHtml(resourceReader.translate(it, BaseActivationPresenter.activationInfo.i18n)) }
    }

    override fun onActionPerformed() {
        if (view.emailInputValue.isNotBlank() && isCountryValid()) {
            view.enableButton()
        } else {
            view.disableButton()
        }
    }

    override fun showDeviceActivationScreen() {
        val userEmail = view.emailInputValue
        BaseActivationPresenter.onContinueClicked()
        val isEmail = userEmail.contains("@")
        val isPhoneNumber = !isEmail

        if (isPhoneNumber) {
            ServiceLocator
                .legalRequirementsManager()
                .getLegalRequirementsForBrandAndShortCode(
                    getBrandId(),
                    ShortCodeFormatter.format(userEmail),
                    BaseActivationPresenter.LegalRequirementsCallback(this, userEmail),
                    "ActivationPagePresenter"
                )
            return
        }

        val userEmail1 = view.emailInputValue
        val emailError = when {
            userEmail1.isBlank() ->
                "This field cannot be empty"
            !isValidEmail(userEmail1) ->
                resourceReader.getString("account.email.invalid").orEmpty()
            else -> null
        }

        if (emailError != null) {
            view.showErrorOnTextInputField(emailError)
            return
        }

        view.hideButton()
        view.showProgressBar()
        EmailActivationRequest(this).execute(
            userEmail,
            BaseActivationPresenter.getPageIndex()
        )
    }

    private fun isValidEmail(sequence: CharSequence): Boolean {
        return Patterns.EMAIL_ADDRESS.matcher(sequence).matches()
    }

    class StoreStateProvider private constructor() : AncestorsProvider.StateProvider {

        @JvmField
        var store: SavedStateStore? = null

        constructor(store: SavedStateStore?) : this() {
            this.store = store
        }

        override fun saveState(): Bundle = SavedStateStore.saveState(store)
    }

    class EmailActivationRequest internal constructor(
        private val presenter: ActivationPagePresenter
    ) : EmailActivationTask() {

        override fun onBackEndError(
            exception: BackEndTask.BackEndException?
        ) {
            super.onBackEndError(exception)
            presenter.onActivationError(exception)
        }

        override fun onError(exception: Throwable) {
            super.onError(exception)
            notifyRequestFailed(presenter)
        }

        override fun onSuccess(response: DsEmailActivationResponse) {
            if (presenter.isAccountActivation) {
                val token = response.token

                presenter.trackActivation(
                    ActivationInfo.Type.AccountLogin,
                    LoginProperty.State.Ok,
                    null
                )

                val bundle = createBundle()
                presenter.activationType.apply {
                    bundle.putString("title",
                        presenter.localize(confirmationTitle
                            ?: "activation.account_login_screen.confirmation_title")
                    )
                    bundle.putString("message",
                        presenter.localize(confirmationText
                            ?: "activation.account_login_screen.confirmation_text")
                    )
                }
                bundle.putString("user_email", presenter.view.emailInputValue)
                presenter.activationType.apply {
                    bundle.putString(
                        "button_text",
                        presenter.localize(confirmationOpenEmailButton
                            ?: "activation.account_login_screen.confirmation_open_email_button")
                    )
                    bundle.putString(
                        "question_text",
                        presenter.localize(confirmationSecondaryText
                            ?: "activation.account_login_screen.confirmation_secondary_text")
                    )
                    bundle.putString(
                        "resend_text",
                        presenter.localize(confirmationSecondaryButtonTitle
                            ?: "activation.account_login_screen.confirmation_secondary_button_title")
                    )
                }
                bundle.putBoolean("is_account_activation", true)
                bundle.putString("temporary_pin_token", token)
                bundle.putSerializable("form_values_arg", HashMap<String, String>())

                presenter.view.showButton()
                presenter.view.hideProgressBar()
                presenter.view.showActivationSuccess(bundle)
                return
            }

            presenter.trackActivation(
                ActivationInfo.Type.Standard,
                LoginProperty.State.Ok,
                null
            )
            if (response.form.isNotEmpty()) {
                val email = presenter.view.emailInputValue
                val bundle = createBundle()
                bundle.putParcelable(
                    "email_activation_response_arg",
                    response
                )
                bundle.putSerializable("email_user_arg", email)

                presenter.view.showButton()
                presenter.view.hideProgressBar()
                presenter.view.showActivationForm(bundle)
            } else {
                val token = response.token

                val bundle = createBundle()
                presenter.activationType.apply {
                    bundle.putString("title",
                        presenter.localize(confirmationTitle
                            ?: "activation.email_login_screen.confirmation_title")
                    )
                    bundle.putString("message",
                        presenter.localize(confirmationText
                            ?: "activation.email_login_screen.confirmation_text")
                    )
                }
                bundle.putString("user_email", presenter.view.emailInputValue)
                presenter.activationType.apply {
                    bundle.putString(
                        "button_text",
                        presenter.localize(confirmationOpenEmailButton
                            ?: "activation.email_login_screen.confirmation_open_email_button")
                    )
                    bundle.putString(
                        "question_text",
                        presenter.localize(confirmationSecondaryText
                            ?: "activation.email_login_screen.confirmation_secondary_text")
                    )
                    bundle.putString(
                        "resend_text",
                        presenter.localize(confirmationSecondaryButtonTitle
                            ?: "activation.email_login_screen.confirmation_secondary_button_title")
                    )
                }
                bundle.putBoolean("is_account_activation", false)
                bundle.putString("temporary_pin_token", token)
                bundle.putSerializable("form_values_arg", HashMap<String, String>())

                presenter.view.showButton()
                presenter.view.hideProgressBar()
                presenter.view.showActivationSuccess(bundle)
            }
        }
    }

    /**
     * Handles a failed activation request.
     */
    fun onActivationError(exception: BackEndTask.BackEndException?) {
        exception?.let {
            view.showBackEndErrorDialog(it.statusCode, it.statusMessage)
        }

        if (isAccountActivation) {
            trackActivation(ActivationInfo.Type.AccountLogin, LoginProperty.State.Ko, exception?.statusCode)
        } else {
            trackActivation(ActivationInfo.Type.Standard, LoginProperty.State.Ko, exception?.statusCode)
        }
        view.showButton()
        view.hideProgressBar()
    }

    override fun onEmailInputChanged(emailInputValue: String) {
        if (view.emailInputValue.isNotBlank() && isCountryValid()) {
            view.enableButton()
        } else {
            view.disableButton()
        }
    }

    companion object {

        @JvmStatic
        fun createBundle(): Bundle {
            return Bundle()
        }

        @JvmStatic
        fun notifyRequestFailed(presenter: ActivationPagePresenter) {
            presenter.onActivationError(null)
        }
    }
}
