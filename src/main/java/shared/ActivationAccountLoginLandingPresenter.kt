/*
 * Drives the account-login landing page of activation: start fills the title, description, button
 * and manual-login texts from the account-login activation type, falling back to a default
 * translation key wherever the type's field is null, and then enables the button. The button opens
 * the e-mail page with a bundle that marks an account activation, and the manual link opens the
 * password login page.
 */
package shared

import android.os.Bundle
import app.BaseActivationPresenter
import app.BrandCodeSource
import app.Injector
import com.prirero.android.models.ActivationInfo

class ActivationAccountLoginLandingPresenter private constructor(
        override val view: ActivationAccountLoginLandingContract.View,
        brandCodeSource: BrandCodeSource
) : BaseActivationPresenter(view, brandCodeSource), ActivationAccountLoginLandingContract.Presenter {

    /**
     * Looked up once, when the presenter is made; every text below takes its key from this type,
     * or the fallback key when that field is null.
     */
    private val type = activationType(ActivationInfo.Type.AccountLogin.id)

    /**
     * Callers get the typed brand code from Injector; the private constructor takes any source.
     */
    constructor(view: ActivationAccountLoginLandingContract.View): this(view, Injector.brandCodeSource())

    override fun start() {
        view.displayTitleText(translate(type.let { it.title ?: "activation.account_login_screen.title" }))
        view.displayDescriptionText(translate(type.let { it.emailDescription ?: "activation.account_login_screen.email_description" }))
        view.displayButtonText(translate(type.let { it.magicLinkTitle ?: "activation.account_login_screen.magic_link_title" }))
        view.displayLoginManuallyText(translate(type.let { it.manualLogin ?: "activation.account_login_screen.manual_login" }))
        view.enableButton()
    }

    override fun onButtonClicked() {
        // The bundle's flag marks the e-mail page as an account activation; the hint and
        // description go in already translated.
        val activationBundle = Bundle().apply {
            putBoolean("is_account_activation", true)
            putString("email_hint",  translate(type.let { it.emailPlaceholder ?: "activation.account_login_screen.email_placeholder" }))
            putString("email_description",  translate(type.let { it.emailDescription ?: "activation.account_login_screen.magic_link_hint" }))
        }
        view.showActivationEmailFragment(activationBundle)
    }

    override fun onLoginManuallyClicked() {
        view.showActivationAccountLoginFragment()
    }
}
