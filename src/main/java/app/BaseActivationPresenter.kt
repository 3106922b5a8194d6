/*
 * Drives the activation pages by starting LiveData requests on DataModels and routing each result
 * through one lazily built Observer per kind of request, which then calls an open hook
 * (onActivationLoaded, onPasswordScore, onResetPasswordSucceeded and so on) that subclasses
 * override. The activation info, the current page index and the brand's legal requirements sit in
 * the companion object, so every presenter instance reads and writes the same values.
 * loadActivationInfo has to deliver a success before translate or hasPublicAppUrl is used, because
 * both read the lateinit activationInfo. Observers are tied to the view's lifecycleOwner, and
 * login and PIN activation events are sent to analytics under the brand code from brandCode().
 */
package app

import android.graphics.Color
import androidx.lifecycle.Observer
import androidx.lifecycle.map
import com.prirero.android.R
import com.prirero.android.activation.data.DsAccountLoginPasswordCheckResponse
import com.prirero.android.activation.data.DsAccountLoginPasswordRecoveryResponse
import com.prirero.android.fragments.sync.SyncFragment
import com.prirero.android.fragments.sync.data.SyncParams
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.legalrequirements.LegalRequirementsManager
import com.prirero.android.legalrequirements.data.LegalRequirement
import com.prirero.android.models.ActivationInfo
import com.prirero.android.models.result.NetworkResult
import com.prirero.android.utils.analytics.events.Event
import com.prirero.android.utils.analytics.events.LoginEvent
import com.prirero.android.utils.analytics.events.PinActivationEvent
import com.prirero.android.utils.analytics.properties.LoginProperty
import kotlinx.coroutines.launch
import o.AppLog
import o.DataModels
import o.PasswordResetContract
import o.ServiceLocator
import shared.ErrorLogger
import java.util.Locale

/**
 * Presenter of the activation pages: loads the activation info and legal requirements,
 * checks password strength, resets passwords and tracks login events.
 */
open class BaseActivationPresenter @JvmOverloads constructor(
    open val view: PasswordResetContract.View,
    val brandCodeSource: BrandCodeSource = Injector.brandCodeSource()
) : PasswordResetContract.Tracker {

    val translations = ServiceLocator.translations()
    private val themeHelper = ThemeHelper.getInstance()
    protected var ready = true
    /**
     * The default colour handed to parseColor in applyTheme, for both the nav bar and the
     * activation screen theme branches.
     */
    private val accentColor = "#FFFB4F15"

    override fun onShown() {
        // no-op
    }

    fun loadActivationInfo() {
        // Chooses the online or offline loader from connectivity at call time; activationAction
        // checks connectivity again when the result arrives, so the two checks can disagree.
        with(DataModels.activationModel) {
            (when {
                // The lazy observer is created on first use and then reused by every later call,
                // so all activation loads share one Observer instance.
                isOnline() -> loadActivationInfoOnline()
                else -> loadActivationInfoOffline()
            }).observe(view.lifecycleOwner, activationAction.value)
        }
    }

    /**
     * On success the result data is an event code, which activationCodeAction tracks as a
     * PublicApp login and then opens.
     */
    fun loadPublicApp() {
        DataModels.activationModel.activateViaPublicApp()
            .observe(view.lifecycleOwner, activationCodeAction.value)
    }

    fun resetPassword(userId: String, newPassword: String) {
        DataModels.passwordModel
            .resetPassword(userId, newPassword, brandCode())
            .observe(view.lifecycleOwner, resetPasswordAction.value)
    }

    /**
     * The result is written to the shared companion list, so every presenter instance sees it; a
     * failure leaves the earlier list in place.
     */
    fun loadLegalRequirements() {
        ServiceLocator.legalRequirementsManager().getLegalRequirementsForBrand(
            brandCode(),
            object : LegalRequirementsManager.LoadLegalRequirementsCallback {
                override fun onDownloadSuccess(requirements: ArrayList<LegalRequirement>) {
                    legalRequirements = requirements
                    onLegalRequirementsLoaded()
                }

                override fun onDownloadFailed(error: Throwable) {
                    onLegalRequirementsFailed(error.message)
                }

                override fun onDownloadMissing() {
                    // An empty list makes allAccepted() return true, since all() on no elements is
                    // true.
                    legalRequirements = ArrayList()
                    onLegalRequirementsMissing()
                }
            },
            "ActivationPagePresenter"
        )
    }

    /**
     * A brand code from brandCodeSource takes precedence over the brand provider's value.
     */
    fun brandCode(): String = when {
        // The injected source reports a brand code only when a non-empty code was stored through
        // Injector.applyBrandCode.
        brandCodeSource.hasBrandCode() -> brandCodeSource.brandCode()
        else -> BrandProvider.getInstance().value()
    }

    final override fun clearPasswordScores() {
        passwordScores.clear()
    }

    /**
     * Scores are cached per exact password string: if "abc1" already scored 1, a second call hands
     * 1 to onPasswordScore at once with no request.
     */
    fun checkPasswordStrength(password: String) {
        when {
            // A cache hit calls the hook synchronously, while a miss calls it later from the
            // observer.
            password in passwordScores -> onPasswordScore(passwordScores[password])
            else -> DataModels.passwordModel.checkPasswordStrength(password)
                .map { password to it }
                .observe(view.lifecycleOwner, passwordStrengthAction.value)
        }
    }

    open fun onResetPasswordFailed() {
    }

    open fun onResetPasswordSucceeded() {
    }

    open fun onLegalRequirementsFailed(message: String?) {
    }

    open fun onActivationFailed() {
    }

    open fun onActivationLoaded() {
    }

    open fun onLegalRequirementsMissing() {
    }

    open fun onPasswordScore(score: Int?) {
    }

    open fun onLegalRequirementsLoaded() {
    }

    /**
     * Handles the legal requirements of one event code: policies found show the event policy
     * dialog, a failed download logs and shows the back-end error dialog, and no policies open the
     * event right away.
     */
    class LegalRequirementsCallback(
        private val presenter: BaseActivationPresenter,
        private val eventCode: String
    ) :
        LegalRequirementsManager.LoadLegalRequirementsCallback {

        override fun onDownloadSuccess(legalRequirements: ArrayList<LegalRequirement>) {
            presenter.view.showEventPolicyDialog(eventCode, legalRequirements)
        }

        override fun onDownloadFailed(error: Throwable) {
            ErrorLogger.logError(error.toString())
            presenter.view.showBackEndErrorDialog(1721, null)
        }

        override fun onDownloadMissing() {
            presenter.openEventByCode(eventCode)
        }
    }

    private val passwordScores = HashMap<String, Int>()

    private val passwordStrengthAction = lazy {
        Observer<Pair<String, NetworkResult<*>>> { (password, result) ->
            when (result) {
                is NetworkResult.Success<*> -> {
                    (result.data as DsAccountLoginPasswordCheckResponse)
                        .score!!
                        .apply {
                            // The score goes into the cache before the hook runs, so a hook that
                            // calls checkPasswordStrength again with the same password hits the
                            // cache.
                            passwordScores[password] = this
                            onPasswordScore(this)
                        }
                }
                is NetworkResult.Error -> ErrorLogger.logError(result.exception)
                is NetworkResult.Loading -> AppLog.debug(TAG, "checking password strength...")
            }
        }
    }

    private val resetPasswordAction = lazy {
        Observer<NetworkResult<*>> { result ->
            when (result) {
                is NetworkResult.Success<*> -> when {
                    (result.data as DsAccountLoginPasswordRecoveryResponse).ok -> onResetPasswordSucceeded()
                    else -> onResetPasswordFailed()
                }
                is NetworkResult.Error -> {
                    ErrorLogger.logError(result.exception)
                    onResetPasswordFailed()
                }
                is NetworkResult.Loading -> AppLog.debug(TAG, "reset password...")
            }
        }
    }

    private val activationAction = lazy {
        Observer<NetworkResult<*>> { result ->
            when (result) {
                is NetworkResult.Success<*> -> {
                    // activationInfo is stored even when offline, so later reads of the companion
                    // state still find a value.
                    activationInfo = result.data as ActivationInfo

                    when {
                        isOnline() -> onActivationLoaded()
                        else -> {
                            ErrorLogger.warn("No Internet connection")

                            view.apply {
                                hideProgressBar()
                                showButton()
                                enableButton()
                                displayTitleText(translate("activation.welcome_screen.welcome_fail_title"))
                                displayDescriptionText(translate("activation.welcome_screen.welcome_fail_text"))
                                displayButtonText(translate("activation.welcome_screen.welcome_fail_button"))
                            }
                        }
                    }
                }
                is NetworkResult.Error -> {
                    ErrorLogger.logError(result.exception)
                    result.exception.message
                    onActivationFailed()
                }
                is NetworkResult.Loading -> AppLog.debug(TAG, "loading activation...")
            }
        }
    }

    private val activationCodeAction = lazy {
        Observer<NetworkResult<*>> { result ->
            when (result) {
                is NetworkResult.Success<*> -> {
                    trackLogin(ActivationInfo.Type.PublicApp, LoginProperty.State.Ok, null)
                    // The success data is the code of the event to open.
                    openEventByCode(result.data as String)
                }
                is NetworkResult.Error -> {
                    ErrorLogger.logError(result.exception)
                    trackLogin(ActivationInfo.Type.PublicApp, LoginProperty.State.Ko, null)
                }
                is NetworkResult.Loading -> AppLog.debug(TAG, "loading activation code...")
            }
        }
    }

    // Keys are looked up in the activation's own translations first; a null key goes to the global ones.
    fun translate(text: String?): String =
        if (text != null) translations.findLocalizedIn(text, activationInfo.i18n.filterValues { it != null } as Map<String, Any>) else translations.translate(
            text
        )

    /**
     * Maps 0 to low, 1 to medium and 2 to strong; null, 3 or any other value show very strong.
     * Views that are not PasswordViews get nothing.
     */
    fun showPasswordStrength(strength: Int?) {
        when (val view = view) {
            is PasswordResetContract.PasswordView -> {
                val (key, passwordColor) = when (strength) {
                    0 -> "general.password_check.low" to R.color.password_low
                    1 -> "general.password_check.medium" to R.color.password_medium
                    2 -> "general.password_check.strong" to R.color.password_strong
                    else -> "general.password_check.very_strong" to R.color.password_very_strong
                }
                // When translate gives back the key unchanged, the description is left empty
                // rather than showing the raw key.
                val description = translations.translate(key).takeUnless { it == key } ?: ""

                view.displayPasswordDescription(description, passwordColor)
            }
        }
    }

    open fun setButtonColors(buttonColor: Int, fontColor: Int) {
        with(view) {
            setButtonColor(buttonColor)
            setButtonFontColor(fontColor)
        }
    }

    fun openPage(type: String, index: Int) {
        // The index is stored before the page is shown, so activationType on the new page matches
        // against this page; an unknown type still changes the index but shows nothing.
        pageIndex = index

        when (type) {
            ActivationInfo.Type.AccountLogin.id -> view.showActivationAccountLoginLandingFragment()
            ActivationInfo.Type.PublicLogin.id -> view.showActivationPublicLoginFragment()
            ActivationInfo.Type.Standard.id -> view.showActivationEmailLoginFragment()
            ActivationInfo.Type.ThirdPartyLogin.id -> view.showActivationThirdPartyLoginFragment()
            ActivationInfo.Type.Sso.id -> view.showActivationSsoFragment()
            ActivationInfo.Type.StandardPlus.id -> view.showActivationEventLoginFragment()
        }
    }

    // Opens the sync screen for the event, or asks first when that event was already activated.
    fun openEventByCode(code: String) {
        // Runs on the application scope, so it keeps running after the view is gone and calls back
        // into the view it captured.
        ServiceLocator.applicationScope.launch {
            // True when a stored event has this code as its activation code; codes are compared in
            // upper case with Locale.ENGLISH, so "ab12" matches a stored "AB12".
            val allRequirementsAccepted = Injector.allAcceptedIds().contains(code.uppercase(Locale.ENGLISH))
            val directions = SyncFragment.syncFragmentDirections(code, SyncParams.openedFromEventList(false).isAnInvitation(false), null)

            when {
                // Without such a stored event the sync screen opens directly; otherwise a dialog
                // carrying the code asks whether to reopen it.
                !allRequirementsAccepted -> view.showFragment(directions.actionId, directions.arguments, false, true)
                else -> view.showDialog(
                    translations.translate("instantiation.already_activated"),
                    translations.translate("instantiation.reopen_activated_event"),
                    translations.translate("general.ok"),
                    translations.translate("general.cancel"),
                    code
                )
            }
        }
    }

    override fun openEvent(code: String) = openEventByCode(code)

    final override fun trackLogin(type: ActivationInfo.Type, state: LoginProperty.State, errorCode: Int?) {
        AnalyticsTracker.instance().run {
            val event: Event = LoginEvent(type, brandCode(), state, errorCode)

            when {
                // The event is sent only when the tracker accepts it as valid and do-not-track is
                // off; otherwise it is dropped without notice.
                AnalyticsTracker.isValidEvent(event) && !AnalyticsTracker.isDoNotTrack -> track(event)
            }
        }
    }

    final override fun trackPinActivation(type: ActivationInfo.Type, state: LoginProperty.State, errorCode: Int?) {
        AnalyticsTracker.instance().run {
            val event: Event = PinActivationEvent(type, brandCode(), state, errorCode)

            when {
                AnalyticsTracker.isValidEvent(event) && !AnalyticsTracker.isDoNotTrack -> track(event)
            }
        }
    }

    override fun applyTheme() {
        // A theme without activation screen settings takes its colours from the events list nav
        // bar; otherwise from the activation screens' button settings. In both branches the font
        // colour falls back to white.
        when (themeHelper.currentTheme().activationScreens) {
            null -> themeHelper.currentTheme().getNav("eventslist_nav").run {
                val bgColor = themeHelper.parseColor(this.path("navigation_bar").path("background_color").asText(), Color.parseColor(accentColor))
                val fontColor =
                    themeHelper.parseColor(this.path("navigation_bar").path("title").path("font_color").asText(), Color.WHITE)
                setButtonColors(bgColor, fontColor)
            }
            else -> themeHelper.currentTheme().activationScreens.run {
                val bgColor = themeHelper.parseColor(this.path("button").path("background_color").asText(), Color.parseColor(accentColor))
                val fontColor = themeHelper.parseColor(this.path("button").path("title").path("font_color").asText(), Color.WHITE)
                setButtonColors(bgColor, fontColor)
            }
        }
    }

    companion object {
        private const val TAG = "BaseActivationPresenter"

        /**
         * Shared by all presenters and set by the activation observer; reading it before that
         * throws UninitializedPropertyAccessException.
         */
        lateinit var activationInfo: ActivationInfo
        /**
         * Set only by openPage; activationType uses it to pick the current page.
         */
        var pageIndex = 0
            private set

        var legalRequirements = ArrayList<LegalRequirement>()
        /**
         * Clears every acceptance in place, on the same shared list that allAccepted and
         * acceptedIds read.
         */
        fun resetAcceptance() {
            legalRequirements.forEach { it.isAccepted = false }
        }

        fun allAccepted() = legalRequirements.all { it.isAccepted }
        /**
         * Each call also stores the accepted set with the legal requirements manager, so reading
         * the ids persists them again.
         */
        fun acceptedIds() =
                legalRequirements
                    .filter { it.isAccepted }
                    .map { it.id }
                    .toSet()
                    .apply {
                        ServiceLocator.legalRequirementsManager().storeAppLegalRequirementsAcceptedIds(this)
                    }
        fun isOnline() = ServiceLocator.connectivityMonitor().isOnline()
        /**
         * True only outside universal app mode, when the public app is on and its URL is set.
         */
        fun hasPublicAppUrl() =
                !activationInfo.universalAppMode && activationInfo.publicApp && activationInfo.publicAppUrl != null

        // The current page's activation type, or an empty one when the page doesn't match the type.
        fun activationType(type: String): ActivationInfo.ActivationType =
                when {
                    ::activationInfo.isInitialized &&
                        activationInfo.pages.size > pageIndex &&
                        activationInfo.pages[pageIndex].type == type -> activationInfo.pages[pageIndex]
                    else -> ActivationInfo.ActivationType()
                }
    }
}
