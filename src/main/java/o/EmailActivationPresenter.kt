/*
 * Drives the email activation screen. readArguments loads flags, email, PIN token and form values
 * from the Bundle, and updateTexts fills the view from that same Bundle, so it must run after
 * readArguments. A resend click takes one of three paths by flag: a password reset through the
 * base class, a public-login request through TokenValidationCallback, or EmailActivationCallback,
 * which writes a fresh temporaryPinToken back here. Entering a PIN sends that token with the PIN
 * and form values. The shared tokenCallback observer then either activates with the returned token
 * or maps back-end error codes to messages.
 */
package o

import app.BaseActivationPresenter
import android.os.Bundle
import androidx.lifecycle.Observer
import com.prirero.android.activation.account.DsInvitationTokenResponse
import com.prirero.android.activation.data.EmailPinRequestData
import com.prirero.android.models.ActivationInfo
import com.prirero.android.models.result.NetworkResult
import com.prirero.android.utils.analytics.properties.LoginProperty

/**
 * Presenter for the email activation screen. Its view's contract extends
 * PasswordResetContract.View, which the base class drives.
 */
class EmailActivationPresenter(
    private val sessionKey: String,
    internal val args: Bundle?,
    override val view: EmailActivationContract.View
) : BaseActivationPresenter(view), EmailActivationContract.Presenter {

    /**
     * Set in readArguments. tokenCallback needs its type to match some ActivationInfo.Type id, and
     * the resend endpoint and dialog keys are read from it.
     */
    lateinit var activationType: ActivationInfo.ActivationType

    private var isRecoverPassword: Boolean = false
    private var isAccountActivation: Boolean = false
    private var isPublicActivation: Boolean = false

    lateinit var userEmail: String
    /**
     * Empty until a token is known. It is set from the arguments or by EmailActivationCallback on
     * resend, and it is sent with every PIN.
     */
    internal var temporaryPinToken: String = ""
    /**
     * Replaced only when the arguments carry a form_values_arg map; otherwise an empty map is sent
     * with the PIN.
     */
    private var formValues = HashMap<String, String>()

    override fun readArguments() {
        // args must be non-null here, or !! throws before any field is set.
        args!!.let {
            isRecoverPassword = it.getBoolean("is_recover_password", false)
            isAccountActivation = it.getBoolean("is_account_activation")
            isPublicActivation = it.getBoolean("is_public_activation")
            // Branch order matters: account activation or password recovery wins over public
            // activation. For example, with is_public_activation and is_recover_password both
            // true, the type is AccountLogin.
            activationType = when {
                isAccountActivation || isRecoverPassword ->
                    BaseActivationPresenter.activationType(ActivationInfo.Type.AccountLogin.id)
                isPublicActivation ->
                    BaseActivationPresenter.activationType(ActivationInfo.Type.PublicLogin.id)
                else ->
                    BaseActivationPresenter.activationType(ActivationInfo.Type.Standard.id)
            }
            userEmail = it.getString("user_email", "")
            temporaryPinToken =
                    it.getString("temporary_pin_token", "")

            // A token passed in means a PIN was already requested, so PIN entry is shown at once.
            if (temporaryPinToken.isNotEmpty()) {
                view.showPinLayout()
            }

            (it.getSerializable("form_values_arg") as HashMap<String, String>?)
                    ?.let { formValues = it }
        }
    }

    override fun updateTexts() {
        // Reads userEmail and temporaryPinToken from readArguments; called earlier, the lateinit
        // userEmail access throws.
        args?.let { arguments ->
            view.displayTitleText(arguments.getString("title", ""))
            // Each {0} becomes two line breaks followed by the email, so "Sent to {0}" gives "Sent
            // to ", a blank line, then the address. A missing message gives an empty string.
            val message: String = (arguments.getString("message") ?: "")
                .replace("{0}", "\n\n$userEmail")

            view.displayDescriptionText(message)
            // The question is shown only while no PIN token exists.
            if (temporaryPinToken.isBlank()) {
                view.displayQuestionText(arguments.getString("question_text", ""))
            }
            view.hideProgressBar()
            view.displayOpenEmailText(arguments.getString("button_text", ""))
            view.displayResendText(arguments.getString("resend_text", ""))
        }
    }

    override fun onResendClicked() {
        // When offline, nothing is sent and only the no-internet dialog appears. When online, the
        // resend text is swapped for the progress bar until a callback restores it.
        if (BaseActivationPresenter.isOnline()) {
            view.hideResendText()
            view.showProgressBar()

            if (isRecoverPassword) {
                resetPassword(userEmail, sessionKey)
            } else if (isPublicActivation) {
                // With no endpoint no request is made, so the resend UI is restored here rather
                // than by a callback.
                if (activationType.endpoint == null) {
                    view.hideProgressBar()
                    view.showResendText()
                }
                activationType.endpoint?.let {
                    // public_login_params must be in args as a HashMap, or the !! or the cast
                    // throws.
                    val params = args!!.getSerializable("public_login_params")!! as HashMap<String, String>
                    TokenValidationCallback(it, params, this).execute()
                }
            } else {
                // On success, EmailActivationCallback stores the returned token into
                // temporaryPinToken and may start the countdown.
                EmailActivationCallback(this).execute(userEmail, BaseActivationPresenter.pageIndex)
            }
        } else {
            view.showNoInternetDialog()
        }
    }

    override fun openEmailApp() {
        view.openEmailApp()
    }

    /**
     * Both reset outcomes end loading and bring back the resend text; only success shows the
     * resend dialog.
     */
    override fun onResetPasswordSucceeded() {
        view.hideProgressBar()
        view.showResendText()
        showResendDialog()
    }

    override fun onResetPasswordFailed() {
        view.hideProgressBar()
        view.showResendText()
        view.showToastMessage("Error, check your email and try again :(")
    }

    fun showResendDialog() {
        // The activation type's own dialog keys are used when set; otherwise the generic
        // email-login keys apply.
        val title = translate(
            activationType.emailResendDialogTitle
                ?: "activation.email_login_screen.dialog_title"
        )
        val message = translate(
            activationType.emailResendDialogMessage
                ?: "activation.email_login_screen.dialog_message"
        )
        Dialogs.showDialog(
            view,
            title, message, translate("general.ok"), null
        )
    }

    /**
     * Created on first use and then shared by every onPinEntered call, so all PIN validations
     * report to this one Observer.
     */
    private val tokenCallback by lazy {
        Observer<NetworkResult<*>> { result ->

            when (result) {
                is NetworkResult.Success<*> -> {
                    // The cast throws if the success data is not a DsInvitationTokenResponse.
                    val response = result.data as DsInvitationTokenResponse

                    // A null token is sent on as an empty string.
                    val token = response.token.orEmpty()
                    // first throws if no ActivationInfo.Type id equals activationType.type.
                    trackPinActivation(ActivationInfo.Type.entries.first { it.id == activationType.type }, LoginProperty.State.Ok, null)
                    // When activation completes, EmailValueRunnable makes the view show the event
                    // list for userEmail.
                    ServiceLocator.repository().activateWithToken(
                        userEmail,
                        token,
                        EmailValueRunnable(this, userEmail)
                    )
                }
                is NetworkResult.Error -> {
                    AppLog.error("EmailActivationPresenter", result.exception.toString())

                    // Every error shows the invalid-code layout and clears the PIN fields. A null
                    // code stops there, the four listed codes show a translated PIN message, and
                    // any other code opens the back-end error dialog.
                    result.httpCode.also {
                        trackPinActivation(ActivationInfo.Type.entries.first { it.id == activationType.type }, LoginProperty.State.Ko, it)
                        view.showInvalidCodeLayout()
                        view.clearPinFields(2000)
                        // Back-end error codes returned for PIN validation
                        if (it != null) {
                            when (it) {
                                1159 -> {
                                    view.displayInvalidCodeText(
                                        translate(
                                            "activation.email_login_screen.expired_pin_code"
                                        )
                                    )
                                }
                                1161 -> {
                                    view.displayInvalidCodeText(
                                        translate(
                                            "activation.email_login_screen.invalid_pin_code"
                                        )
                                    )
                                }
                                1162 -> {
                                    view.displayInvalidCodeText(
                                        translate(
                                            "activation.email_login_screen.reached_limit_pin_code"
                                        )
                                    )
                                }
                                1163 -> {
                                    view.displayInvalidCodeText(
                                        translate(
                                            "activation.email_login_screen.invalid_pin_code_limit"
                                        )
                                    )
                                }
                                else -> {
                                    view.showBackEndErrorDialog(
                                        it,
                                        null
                                    )
                                }
                            }
                        }
                    }
                }

                is NetworkResult.Loading -> AppLog.debug("EmailActivationPresenter", "validating token...")
            }
        }
    }

    /**
     * Each entry starts a new validation with the current temporaryPinToken and formValues,
     * observed for the view's lifecycle owner.
     */
    override fun onPinEntered(pin: CharSequence) {

        val data = EmailPinRequestData(pin.toString(), temporaryPinToken, formValues)

        DataModels.accountModel.validateTokenInvitation(data, BaseActivationPresenter.pageIndex)
            .observe(view.lifecycleOwner, tokenCallback)
    }

    override fun updateResendText() {
        // Re-reads resend_text from args on each call; with null args, null is passed to the view.
        view.displayResendText(args?.getString("resend_text", ""))
    }

    /**
     * The no-argument constructor is private, so callers must supply a value. The single-Int form
     * leaves tag and extras null.
     */
    class Params private constructor(){
        var value: Int = 0
        var tag: ParamsTag? = null
        var extras: Bundle? = null

        constructor(value: Int, tag: ParamsTag?, extras: Bundle?) : this() {
            this.value = value
            this.tag = tag
            this.extras = extras
        }

        constructor(value: Int) : this(value, null, null)
    }
}
