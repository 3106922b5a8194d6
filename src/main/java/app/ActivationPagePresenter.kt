/*
 * Drives the email activation page. On start it reads the page arguments to choose between account
 * login and standard activation, then fills the view's hint, description, button label and notices
 * from that type's texts, leaving the button disabled until the input is non-blank. When the user
 * continues, input without "@" goes to the legal requirements manager, while email input is
 * validated and sent through EmailActivationRequest. That nested task reports back into the
 * presenter: a success builds a Bundle for either the activation form or the confirmation screen,
 * and a failure goes through onActivationError, which tracks a failed login and restores the
 * button. start must run before any request callback, because the callbacks read activationType
 * and isAccountActivation.
 */
package app

import o.ServiceLocator
import common.toBrandCode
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
 * @param brandCodeSource The brand code that stands before the app's branding
 */
class ActivationPagePresenter private constructor(
    private val arguments: Bundle?,
    override val view: ActivationPageContract.View,
    brandCodeSource: BrandCodeSource
) : BaseActivationPresenter(view, brandCodeSource),
    ActivationPageContract.Presenter {

    /**
     * @param arguments The page's arguments
     * @param view The page's view
     */
    constructor(
        arguments: Bundle?,
        view: ActivationPageContract.View
    ) : this(
        arguments = arguments,
        view = view,
        brandCodeSource = Injector.brandCodeSource()
    )

    /**
     * Set in start from the "is_account_activation" argument; it picks the login type that is
     * tracked and the fallback translation keys used on success and failure.
     */
    internal var isAccountActivation = false
    /**
     * Assigned only in start, so reading it from a request callback before start has run throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var activationType: ActivationInfo.ActivationType

    override fun start() {
        applyTheme()
        // Policies are added only when the shared list holds at least one entry.
        if (BaseActivationPresenter.legalRequirements.isNotEmpty()) {
            view.addPrireRoPolicies(BaseActivationPresenter.legalRequirements)
        }

        // A missing Bundle or a missing key gives false, so the page falls back to standard
        // activation.
        isAccountActivation = arguments?.getBoolean("is_account_activation") == true

        activationType = if (isAccountActivation) {
            BaseActivationPresenter.activationType(ActivationInfo.Type.AccountLogin.id).also {
                // Account login texts come straight from the arguments without translation, and a
                // missing string becomes "" rather than null.
                view.displayEmailInputHint(arguments?.getString("email_hint").orEmpty())
                view.displayEmailInputDescription(arguments?.getString("email_description").orEmpty())
            }
        } else {
            BaseActivationPresenter.activationType(ActivationInfo.Type.Standard.id).also {
                // Standard texts use the type's configured keys when present, otherwise the fixed
                // keys, and both pass through translate.
                view.displayEmailInputHint(translate(it.emailPlaceholder ?: "activation.email_login_screen.placeholder"))
                view.displayEmailInputDescription(translate(it.emailDescription ?: "activation.email_login_screen.hint"))
            }
        }

        view.displayButtonText(
            translate(activationType.continueLabel ?: "instantiation.continue_button_title")
        )
        // Starting state: progress hidden and the button visible but disabled, until
        // onActionPerformed or onEmailInputChanged sees non-blank input.
        view.hideProgressBar()
        view.showButton()
        view.disableButton()

        // Notices are shown only when the HTML is non-null and non-empty; an empty string skips
        // the call.
        activationType.noticesHtml
            ?.takeIf(String::isNotEmpty)
            ?.let { view.showNoticesHtml(translate(it)) }
    }

    override fun onActionPerformed() {
        // Same rule as onEmailInputChanged, so input made only of whitespace counts as empty.
        if (view.emailInputValue.isNotBlank()) {
            view.enableButton()
        } else {
            view.disableButton()
        }
    }

    override fun showDeviceActivationScreen() {
        val userEmail = view.emailInputValue
        BaseActivationPresenter.acceptedIds()
        val isEmail = userEmail.contains("@")
        val isPhoneNumber = !isEmail

        if (isPhoneNumber) {
            // The input is converted with toBrandCode and formatted before the lookup. The result
            // arrives through a LegalRequirementsCallback that holds this presenter and the raw
            // input, and the method returns without starting the email request.
            ServiceLocator
                .legalRequirementsManager()
                .getLegalRequirementsForBrandAndShortCode(
                    brandCode(),
                    ShortCodeFormatter.format(toBrandCode(userEmail)),
                    BaseActivationPresenter.LegalRequirementsCallback(this, userEmail),
                    "ActivationPagePresenter"
                )
            return
        }

        val email = view.emailInputValue
        // Checks run in order: a blank value gets a fixed English message first, then the Android
        // EMAIL_ADDRESS pattern is applied and a failure gets a translated message.
        val emailError = when {
            email.isBlank() ->
                "This field cannot be empty"
            !isValidEmail(email) ->
                translations.translate("account.email.invalid")
            else -> null
        }

        if (emailError != null) {
            view.showErrorOnTextInputField(emailError)
            return
        }

        // The button is hidden and the progress bar shown while the request runs; each of the
        // three callbacks in EmailActivationRequest reverses this.
        view.hideButton()
        view.showProgressBar()
        // The request carries the raw input and the shared page index.
        EmailActivationRequest(this).execute(
            userEmail,
            BaseActivationPresenter.pageIndex
        )
    }

    /**
     * matches requires the whole input to fit the pattern, not just part of it.
     */
    private fun isValidEmail(sequence: CharSequence): Boolean {
        return Patterns.EMAIL_ADDRESS.matcher(sequence).matches()
    }

    /**
     * Task that carries the email request's outcome back into the presenter, holding a reference
     * to the presenter for as long as the request lives.
     */
    class EmailActivationRequest internal constructor(
        private val presenter: ActivationPagePresenter
    ) : EmailActivationTask() {

        override fun onBackEndError(
            exception: BackEndTask.BackEndException?
        ) {
            // The base handling runs first, then the presenter shows the back end error dialog and
            // tracks a failed login.
            super.onBackEndError(exception)
            presenter.onActivationError(exception)
        }

        override fun onError(error: Throwable) {
            super.onError(error)
            // Errors that are not back end errors pass null, so no dialog appears; only the
            // tracking and the button restore happen.
            notifyRequestFailed(presenter)
        }

        override fun onSuccess(response: DsEmailActivationResponse) {
            // Account login always ends on the confirmation screen, whatever response.form holds.
            if (presenter.isAccountActivation) {
                val token = response.token

                presenter.trackLogin(
                    ActivationInfo.Type.AccountLogin,
                    LoginProperty.State.Ok,
                    null
                )

                // Each text uses the type's configured value when present, otherwise an
                // account_login_screen key, and is then translated.
                val bundle = createBundle()
                presenter.activationType.apply {
                    bundle.putString("title",
                        presenter.translate(confirmationTitle
                            ?: "activation.account_login_screen.confirmation_title")
                    )
                    bundle.putString("message",
                        presenter.translate(confirmationText
                            ?: "activation.account_login_screen.confirmation_text")
                    )
                }
                bundle.putString("user_email", presenter.view.emailInputValue)
                presenter.activationType.apply {
                    bundle.putString(
                        "button_text",
                        presenter.translate(confirmationOpenEmailButton
                            ?: "activation.account_login_screen.confirmation_open_email_button")
                    )
                    bundle.putString(
                        "question_text",
                        presenter.translate(confirmationSecondaryText
                            ?: "activation.account_login_screen.confirmation_secondary_text")
                    )
                    bundle.putString(
                        "resend_text",
                        presenter.translate(confirmationSecondaryButtonTitle
                            ?: "activation.account_login_screen.confirmation_secondary_button_title")
                    )
                }
                // The flag and the token go to the confirmation screen; the form values are an
                // empty map because no form was filled.
                bundle.putBoolean("is_account_activation", true)
                bundle.putString("temporary_pin_token", token)
                bundle.putSerializable("form_values_arg", HashMap<String, String>())

                presenter.view.showButton()
                presenter.view.hideProgressBar()
                presenter.view.showActivationSuccess(bundle)
                return
            }

            presenter.trackLogin(
                ActivationInfo.Type.Standard,
                LoginProperty.State.Ok,
                null
            )
            // A non-empty form sends the whole response and the typed email to the activation form
            // instead of the confirmation screen.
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

                // Same keys as the account branch, but with email_login_screen fallbacks and the
                // flag set to false.
                val bundle = createBundle()
                presenter.activationType.apply {
                    bundle.putString("title",
                        presenter.translate(confirmationTitle
                            ?: "activation.email_login_screen.confirmation_title")
                    )
                    bundle.putString("message",
                        presenter.translate(confirmationText
                            ?: "activation.email_login_screen.confirmation_text")
                    )
                }
                bundle.putString("user_email", presenter.view.emailInputValue)
                presenter.activationType.apply {
                    bundle.putString(
                        "button_text",
                        presenter.translate(confirmationOpenEmailButton
                            ?: "activation.email_login_screen.confirmation_open_email_button")
                    )
                    bundle.putString(
                        "question_text",
                        presenter.translate(confirmationSecondaryText
                            ?: "activation.email_login_screen.confirmation_secondary_text")
                    )
                    bundle.putString(
                        "resend_text",
                        presenter.translate(confirmationSecondaryButtonTitle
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
        // A dialog is shown only when an exception exists, so the null case from
        // notifyRequestFailed skips it.
        exception?.let {
            view.showBackEndErrorDialog(it.errorCode, it.detail)
        }

        // The failed login is tracked with the page's type and the error code, which is null when
        // there is no exception.
        if (isAccountActivation) {
            trackLogin(ActivationInfo.Type.AccountLogin, LoginProperty.State.Ko, exception?.errorCode)
        } else {
            trackLogin(ActivationInfo.Type.Standard, LoginProperty.State.Ko, exception?.errorCode)
        }
        view.showButton()
        view.hideProgressBar()
    }

    /**
     * Reads the view's current value rather than the parameter it is passed.
     */
    override fun onEmailInputChanged(emailInputValue: String) {
        if (view.emailInputValue.isNotBlank()) {
            view.enableButton()
        } else {
            view.disableButton()
        }
    }

    companion object {

        /**
         * Returns a new empty Bundle on each call.
         */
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
