package o

import app.BaseActivationPresenter
import app.BrandCodeSource
import app.Injector
import app.RebrandingService
import com.prirero.android.models.ActivationInfo

/** The universal login page's presenter: a brand code, checked with the server, becomes the brand the activation pages report. */
class ActivationPresenter private constructor(
    override val view: BrandingContract.BrandingView,
    private val api: RebrandingService,
    brandCodeSource: BrandCodeSource
) : BaseActivationPresenter(view, brandCodeSource),
    BrandingContract.Presenter {

    constructor(view: BrandingContract.BrandingView) : this(view, RebrandingService(), Injector.brandCodeSource())

    private val activationType: ActivationInfo.ActivationType = activationType(ActivationInfo.Type.Sso.id)

    override fun showContent() {
        // The stored code is cleared first. The button starts disabled until non-blank input
        // arrives.
        api.applyBrand("")
        view.displayImage()
        view.displayBrandingInputHint(translate("rebranding.rebranding_labels.rebrand_placeholder"))
        view.displayBrandingDescription(translate("rebranding.rebranding_labels.rebrand_subtitle"))
        // Falls back to the generic continue label when the activation type has none.
        view.displayButtonText(translate(activationType.continueLabel ?: "instantiation.continue_button_title"))
        view.hideProgressBar()
        view.disableButton()
    }

    override fun onInputChanged(text: String) {
        // Whitespace-only input counts as empty.
        if (!text.isBlank()) {
            view.enableButton()
        } else {
            view.disableButton()
        }
    }

    override fun onSubmit() {
        view.hideButton()
        view.showProgressBar()
        val input = view.getBrandingInputValue()
        // The raw untrimmed input is sent and, on success, stored as the code.
        api.checkBrandCode(input, LoginCallback(this, input))
    }

    override fun onContinue() {
        if (isAutoActivation()) {
            view.hideButton()
            view.showProgressBar()
            activateBrand()
        } else {
            startActivationFallback()
        }
    }

    override fun onSubmitDisabled() {
        view.hideProgressBar()
        view.showButton()
        view.disableButton()
    }

    override fun onSuccess() {
        view.hideProgressBar()
        view.showButton()
        view.enableButton()
        navigateNext()
    }

    override fun onError(msg: String?) {
        msg?.let { view.showToastMessage(it) }
        view.hideProgressBar()
        view.showButton()
        view.disableButton()
    }

    override fun onRetry() {
        view.hideProgressBar()
        view.showButton()
        view.enableButton()
        navigateNext()
    }

    /** The activation info of the brand code just kept is in: its pages go on. */
    override fun onActivationLoaded() = onSuccess()

    /** A brand code is already kept: it is checked again and the pages go on with it. */
    private fun isAutoActivation(): Boolean = brandCodeSource.hasBrandCode()

    private fun activateBrand() {
        api.checkBrandCode(brandCodeSource.brandCode(), LoginCallback(this, brandCodeSource.brandCode()))
    }

    /** No brand code is kept: the page asks for one. */
    private fun startActivationFallback() = showContent()

    private fun navigateNext() {
        // This needs at least one page; an empty list throws on pages[0].
        if (activationInfo.pages.size > 1) {
            view.showActivationListPageFragment()
        } else {
            openPage(activationInfo.pages[0].type.orEmpty(), 0)
        }
    }

    private class LoginCallback(private val presenter: ActivationPresenter, private val code: String) :
        RebrandingService.Callback {

        override fun onSuccess() {
            presenter.api.applyBrand(code)
            // the brand's own activation pages come before the next page
            presenter.loadActivationInfo()
        }

        /**
         * Unlike onError in the presenter, this leaves the button's enabled state unchanged.
         */
        override fun onFailure() {
            presenter.view.hideProgressBar()
            presenter.view.showButton()
            presenter.view.showToastMessage(presenter.translations.translate("rebranding.brand_error_text"))
        }
    }
}
