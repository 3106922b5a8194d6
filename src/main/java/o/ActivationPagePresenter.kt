/*
 * Drives the event login screen: onStart fills the texts from the StandardPlus activation type or
 * from default translation keys, and every input change re-evaluates the login button. On login,
 * the value of the password input is used as the event's short code, and the legal requirements
 * for that code and the brand are downloaded. That download leads to a policy dialog, an error
 * dialog, or straight to launchActivationCheck. The check either offers to reopen an event that is
 * already accepted or asks the view to activate with the attendee field.
 */
package o

import app.BaseActivationPresenter
import app.BrandCodeSource
import app.Injector
import app.ShortCodeFormatter
import com.prirero.android.domain.data.model.node.NodeInfo
import com.prirero.android.legalrequirements.LegalRequirementsManager
import com.prirero.android.legalrequirements.data.LegalRequirement
import com.prirero.android.models.ActivationInfo
import kotlinx.coroutines.launch
import shared.ErrorLogger
import java.util.Locale

/** The event login page's presenter: an event's code, and the attendee field that the event asks for. */
class ActivationPagePresenter private constructor(override val view: LoginContract.View, brandCodeSource: BrandCodeSource, private val legalRequirementsManager: LegalRequirementsManager) : BaseActivationPresenter(view, brandCodeSource), LoginContract.Presenter {

    /**
     * The public constructor takes only the view and pulls the brand code source and the legal
     * requirements manager from Injector and ServiceLocator.
     */
    constructor(view: LoginContract.View) : this(view, Injector.brandCodeSource(), ServiceLocator.legalRequirementsManager())

    /**
     * Looked up once, when the presenter is built; each of its nullable texts overrides the
     * matching default translation key in onStart.
     */
    val activationType =
            activationType(ActivationInfo.Type.StandardPlus.id)

    override fun onStart() {
        applyTheme()

        // Policy rows are added only when there are requirements, so an empty list leaves the view
        // without them.
        if (legalRequirements.isNotEmpty()) view.addPrireRoPolicies(legalRequirements)

        view.displayTitleText(translate(activationType.title ?: "activation.event_login_screen.title"))
        view.displayDescriptionText(translate(activationType.text ?: "activation.event_login_screen.text"))
        view.displayEmailInputHint(translate(activationType.emailPlaceholder ?: "activation.event_login_screen.email_placeholder"))
        view.displayPasswordInputHint(translate(activationType.passwordPlaceholder ?: "activation.event_login_screen.password_placeholder"))
        view.displayButtonText(translate(activationType.loginButtonTitle ?: "activation.event_login_screen.login_button_title"))
        view.hideProgressBar()
        // The button starts disabled and becomes enabled only through updateLoginButton.
        view.disableButton()

        // Notices are shown only when the HTML is present and non-empty.
        activationType.noticesHtml?.let {
            if (it.isNotEmpty()) {
                view.showNoticesHtml(translate(it))
            }
        }

    }

    override fun onInputChanged() {
        updateLoginButton()
    }

    override fun onLoginClicked() {
        // When offline, the progress bar is hidden and the button is shown again, so the screen
        // stays usable after the dialog.
        if (isOnline()) {
            view.hideButton()
            view.showProgressBar()
            // get password entered in editText
            val email = view.getPasswordInputValue()
            // The code is normalised by ShortCodeFormatter before the lookup, and the result
            // arrives in exactly one of the three callbacks below.
            legalRequirementsManager.getLegalRequirementsForBrandAndShortCode(brandCode(),
                    ShortCodeFormatter.format(email), object : LegalRequirementsManager.LoadLegalRequirementsCallback {
                override fun onDownloadSuccess(legalRequirements: ArrayList<LegalRequirement>) {
                    view.showEventPolicyDialog(email, legalRequirements)
                }

                override fun onDownloadFailed(error: Throwable) {
                    ErrorLogger.write("$error")
                    // A failed download is logged first and then reported with a fixed error code,
                    // and the activation check is not run.
                    view.showBackEndErrorDialog(1721, null)
                }

                override fun onDownloadMissing() {
                    // no legal requirements, do activation check
                    launchActivationCheck(email)
                }
            }, "ActivationPagePresenter")
        } else {
            view.showNoInternetDialog()
            view.hideProgressBar()
            view.showButton()
        }
    }

    fun launchActivationCheck(email: String) {
        ServiceLocator.applicationScope.launch {
            // Upper-casing with Locale.ENGLISH makes the match independent of the device locale;
            // for example "ab12" is looked up as "AB12".
            if (Injector.allAcceptedIds().contains(email.uppercase(Locale.ENGLISH))) {
                val subheader = translations.translate("instantiation.already_activated")
                val buttonText = translations.translate("instantiation.reopen_activated_event")
                this@ActivationPagePresenter.view.showReopenEventDialog(email, subheader, buttonText)
            } else {
                // The attendee field name comes from the activation type and its value from the
                // email input, while the code passed along is the one from the password input.
                val plus = NodeInfo.ActivationPlus(activationType.paxField, view.getEmailInputValue())
                this@ActivationPagePresenter.view.activateWithActivationPlus(email, plus)
            }
        }
    }

    /**
     * This starts the activation check directly, with no legal requirements download first.
     */
    override fun onEmailEntered(email: String) {
        launchActivationCheck(email)

    }

    /**
     * This undoes the hidden button and the visible progress bar left by onLoginClicked.
     */
    override fun onCheckFailed() {
        view.hideProgressBar()
        view.showButton()
    }

    /**
     * The entered text is ignored; updateLoginButton reads both fields from the view.
     */
    override fun onEmailChanged(enteredEmail: String) {
        updateLoginButton()
    }

    override fun onPasswordChanged(enteredPass: String) {
        updateLoginButton()
    }

    private fun updateLoginButton()
    {
        // The button is enabled only when both fields are non-blank and every policy is accepted;
        // anything else disables it.
        if ((!view.getEmailInputValue().isBlank()) && (!view.getPasswordInputValue().isBlank()) && allAccepted()) {
            view.enableButton()
        } else {
            view.disableButton()
        }
    }
}
