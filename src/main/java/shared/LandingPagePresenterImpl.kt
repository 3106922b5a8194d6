package shared

import android.graphics.Color
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import app.BaseActivationPresenter
import com.samsara.beyond23.R
import com.prirero.android.fragments.sync.SyncFragment
import com.prirero.android.fragments.sync.data.SyncParams
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.models.ActivationInfo
import com.prirero.android.models.result.NetworkResult
import o.DataModels
import o.ServiceLocator

/**
 * Presenter of the landing page: loads the activation info (from the server when online, else the
 * last one read), shows its first page's texts and the footer, and on the button opens that page,
 * or the public app's event when the info names one.
 */
class LandingPagePresenterImpl(
    private val view: LandingPageContract.LandingPageView
) : LandingPageContract.LandingPagePresenter {

    private val model = DataModels.activationModel
    private val translations = ServiceLocator.translations()
    private var info: ActivationInfo? = null

    override fun initialize() {
        view.hideButton()
        view.showProgressBar()
        view.hideScanIcon()
        hideFooterContent()
        applyTheme()
        val source: LiveData<out NetworkResult<ActivationInfo>> =
            if (ServiceLocator.connectivityMonitor().isOnline()) model.loadActivationInfoOnline() else model.loadActivationInfoOffline()
        source.observe(view.lifecycleOwner, Observer { result ->
            when (result) {
                is NetworkResult.Success -> onLoaded(result.data)
                is NetworkResult.Error -> onFailed()
                else -> Unit
            }
        })
    }

    private fun onLoaded(activationInfo: ActivationInfo) {
        info = activationInfo
        // The pages that the button opens read it (their texts, their activation type).
        BaseActivationPresenter.activationInfo = activationInfo
        val page = activationInfo.pages.firstOrNull()
        view.displayTitleText(translate(page?.title ?: "activation.welcome_screen.title"))
        view.displayDescriptionText(translate(page?.text ?: "activation.welcome_screen.text"))
        view.displayButtonText(translate(page?.continueLabel ?: "instantiation.continue_button_title"))
        view.hideProgressBar()
        view.showButton()
        view.enableButton()
        if (activationInfo.universalAppMode) {
            view.showUniversalAppImage()
            view.themeUniversalAppImageBackgroundColor()
            view.setUniversalAppLabel(translate("activation.welcome_screen.universal_app"))
            view.showUniversalAppLabel()
        } else {
            view.showDefaultAppImage()
            view.hideUniversalAppLabel()
        }
        view.showScanIcon()
        readFooter()
        showFooter()
    }

    private fun onFailed() {
        view.hideProgressBar()
        view.showButton()
        view.enableButton()
        view.showDefaultAppImage()
        view.displayTitleText(translate("activation.welcome_screen.welcome_fail_title"))
        view.displayDescriptionText(translate("activation.welcome_screen.welcome_fail_text"))
        view.displayButtonText(translate("activation.welcome_screen.welcome_fail_button"))
    }

    /** A key of the activation info's own texts first, then of the app's. */
    private fun translate(key: String): String {
        @Suppress("UNCHECKED_CAST")
        val i18n = info?.i18n?.filterValues { it != null } as Map<String, Any>?
        return if (i18n.isNullOrEmpty()) translations.translate(key) else translations.findLocalizedIn(key, i18n)
    }

    override fun onButtonClicked() {
        val activationInfo = info
        if (activationInfo == null) {
            // The info could not be read: the button tries again.
            initialize()
            return
        }
        if (model.canActivateWithPublicApp.value) {
            view.hideButton()
            view.showProgressBar()
            model.activateViaPublicApp().observe(view.lifecycleOwner, Observer { result ->
                when (result) {
                    is NetworkResult.Success -> {
                        val directions = SyncFragment.syncFragmentDirections(
                            result.data, SyncParams.openedFromEventList(false).isAnInvitation(false), null
                        )
                        view.showFragment(directions.actionId, directions.arguments)
                    }
                    is NetworkResult.Error -> {
                        view.hideProgressBar()
                        view.showButton()
                    }
                    else -> Unit
                }
            })
            return
        }
        val destination = when (activationInfo.pages.firstOrNull()?.type) {
            ActivationInfo.Type.AccountLogin.id -> R.id.fragment_account_login_landing
            ActivationInfo.Type.PublicLogin.id -> R.id.fragment_public_login
            ActivationInfo.Type.ThirdPartyLogin.id -> R.id.fragment_third_party
            ActivationInfo.Type.Sso.id -> R.id.fragment_sso
            ActivationInfo.Type.StandardPlus.id -> R.id.fragment_event_login
            ActivationInfo.Type.Standard.id -> R.id.fragment_email_login
            else -> if (activationInfo.pages.size > 1) R.id.fragment_activation_list else R.id.fragment_universal_login
        }
        view.showFragment(destination, null)
    }

    /** The footer's links: the first on the left, the second on the right, the libraries in the centre. */
    override fun readFooter() {
        val footer = info?.footer.orEmpty()
        view.setLeftFooterLabel(footer.getOrNull(0)?.title?.let(::translate).orEmpty())
        view.setRightFooterLabel(footer.getOrNull(1)?.title?.let(::translate).orEmpty())
        view.setCenterFooterLabel(translate("activation.footer.open_source"))
    }

    override fun showFooter() {
        showFooterContent()
    }

    override fun hideFooter() {
        hideFooterContent()
    }

    override fun showFooterContent() {
        view.showFossLibraryLabel()
    }

    override fun hideFooterContent() {
        view.hideFossLibraryLabel()
    }

    override fun onLeftFooterClicked() {
        openFooter(info?.footer?.getOrNull(0))
    }

    override fun onCenterFooterClicked() {
        view.showOpenSourceDialog()
    }

    override fun onRightFooterClicked() {
        openFooter(info?.footer?.getOrNull(1))
    }

    /** A footer link with an e-mail address writes a mail; one with an address opens it. */
    private fun openFooter(footer: ActivationInfo.Footer?) {
        when {
            footer == null -> Unit
            !footer.email.isNullOrEmpty() -> view.createMailIntent(footer)
            !footer.url.isNullOrEmpty() -> view.createCustomTabsIntent(footer)
        }
    }

    override fun onUniversalDescriptionClicked() {
        view.showFragment(R.id.fragment_universal_login, null)
    }

    override fun onScanIconClicked() {
        view.showFragment(R.id.to_fragment_scanner, null)
    }

    override fun applyTheme() {
        val themeHelper = ThemeHelper.getInstance()
        val button = themeHelper.currentTheme().activationScreens.path("button")
        view.setButtonColor(themeHelper.parseColor(button.path("background_color").asText(), Color.parseColor(DEFAULT_BUTTON_COLOR)))
        view.setButtonFontColor(themeHelper.parseColor(button.path("title").path("font_color").asText(), Color.WHITE))
    }

    companion object {
        private const val DEFAULT_BUTTON_COLOR = "#FFFB4F15"
    }
}
