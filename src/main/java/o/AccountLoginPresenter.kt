package o

import android.os.Bundle
import com.prirero.android.models.ActivationInfo

class AccountLoginPresenter private constructor(
        private val view: ActivationNavigator.View,
        logger: AppLogger
) : BasePresenter(view, logger), ActivationNavigator.Presenter {

    /**
     * Resolved once, at construction, for the account-login id; every text below reads from it.
     */
    private val type = activationTypeOf(ActivationInfo.Type.AccountLogin.id)

    /**
     * Callers get a logger from LoggerProvider; the private constructor takes any logger.
     */
    constructor(view: ActivationNavigator.View): this(view, LoggerProvider.createLogger())

    override fun displayTexts() {
        // Each text falls back to a fixed localization key when the activation type leaves that
        // field null.
        view.displayTitleText(localize(type.let { it.title ?: "activation.account_login_screen.title" }))
        view.displayDescriptionText(localize(type.let { it.emailDescription ?: "activation.account_login_screen.email_description" }))
        view.displayButtonText(localize(type.let { it.magicLinkTitle ?: "activation.account_login_screen.magic_link_title" }))
        view.displayLoginManuallyText(localize(type.let { it.manualLogin ?: "activation.account_login_screen.manual_login" }))
        // Enabled only after every text has been set.
        view.enableButton()
    }

    override fun navigateToEmailActivation() {
        // The email fragment reads these values by key, so the key strings must match on both
        // sides.
        val activationBundle = Bundle().apply {
            putBoolean("is_account_activation", true)
            putString("email_hint",  localize(type.let { it.emailPlaceholder ?: "activation.account_login_screen.email_placeholder" }))
            putString("email_description",  localize(type.let { it.emailPlaceholder ?: "activation.account_login_screen.magic_link_hint" }))
        }
        view.showActivationEmailFragment(activationBundle)
    }

    override fun navigateToAccountLogin() {
        view.showActivationAccountLoginFragment()
    }
}
