package o

import app.BaseActivationPresenter
import com.prirero.android.models.ActivationInfo

class ActivationPresenter private constructor(
    private val view: ActivationContract.View,
    logger: SdkLogger
) : BaseActivationPresenter(view, logger),
    ActivationContract.Presenter {

    constructor(view: ActivationContract.View) : this(view, ServiceLocator.defaultLogger())

    private val activationType: ActivationInfo.ActivationType = toActivationType(ActivationInfo.Type.Sso.id)

    override fun showContent() {
        // The stored code is cleared first. The button starts disabled until non-blank input
        // arrives.
        api.storeCode("")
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
        api.activate(input, LoginCallback(this, input))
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

    private fun navigateNext() {
        // This needs at least one page; an empty list throws on pages[0].
        if (activationInfo.pages.size > 1) {
            view.showActivationListPageFragment()
        } else {
            openPage(activationInfo.pages[0].type, 0)
        }
    }

    private class LoginCallback(private val presenter: ActivationPresenter, private val code: String) :
        SdkLogger.Listener {

        override fun onSuccess() {
            presenter.api.storeCode(code)
            presenter.onActivated()
        }

        /**
         * Unlike onError in the presenter, this leaves the button's enabled state unchanged.
         */
        override fun onError() {
            presenter.view.hideProgressBar()
            presenter.view.showButton()
            presenter.view.showToastMessage(presenter.translator.translate("rebranding.brand_error_text"))
        }
    }
}
