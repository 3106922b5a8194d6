/*
 * Drives the account-login e-mail step. start sets up the view from the AccountLogin activation
 * settings. The continue button turns on only when the field is non-blank and, if consent is
 * required, every policy is accepted. A click while online with a well-formed address asks the
 * account model whether the account exists. The observer gets the result paired with the e-mail
 * and opens the existing- or new-account screen; on error it logs and restores the button.
 */
package o

import android.util.Patterns
import androidx.lifecycle.Observer
import androidx.lifecycle.map
import app.BaseActivationPresenter
import app.BrandCodeSource
import app.Injector
import com.prirero.android.activation.account.DsPrireRoAccountExistsResponse
import com.prirero.android.models.ActivationInfo
import com.prirero.android.models.result.NetworkResult
import shared.ErrorLogger

/**
 * Presenter for Account Login
 */
class AccountLoginPresenter private constructor(
    private val organizationId: String,
    override val view: AccountLoginContract.View,
    brandCodeSource: BrandCodeSource
) : BaseActivationPresenter(view, brandCodeSource), AccountLoginContract.Presenter {

    /**
     * Public entry point; the brand code source comes from Injector.
     */
    constructor(organizationId: String, view: AccountLoginContract.View) :
        this(organizationId, view, Injector.brandCodeSource())

    /**
     * Read by both start and updateContinueButton, so the consent rule is the same for setup and
     * enabling.
     */
    private val activation = activationType(ActivationInfo.Type.AccountLogin.id)

    override fun start() {
        with(activation) {
            // The requirements are shown when they arrive (onLegalRequirementsLoaded).
            if (requireLegalConsent) loadLegalRequirements()
            view.hideProgressBar()
            view.showButton()
            // The button stays disabled until refresh, onEmailChanged or onLegalRequirementsLoaded
            // re-evaluates it.
            view.disableButton()

            // If the activation has no placeholder, the default translation key is used.
            view.displayEmailInputHint(
                translate(emailPlaceholder ?: "activation.account_login_screen.email_placeholder")
            )
            view.displayButtonText(translate("general.continue"))

            // Both null and empty notices are skipped.
            noticesHtml?.takeIf { it.isNotEmpty() }?.run {
                    view.showNoticesHtml(translate(this))
            }
        }
    }

    override fun refresh() = updateContinueButton()

    override fun onLegalRequirementsLoaded() {
        view.addPrireRoPolicies(legalRequirements)
        updateContinueButton()
    }

    override fun onContinueClicked() = view.run {
        val email = getEmailInputValue()

        if (isOnline()) {
            if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                showErrorOnEmailInputField(translations.translate("account.email.invalid"))
            } else {
                hideButton()
                showProgressBar()

                // Pairing the e-mail with each result lets the observer pass on the address that
                // was checked, even if the field changes meanwhile.
                DataModels.accountModel.checkExists(email, organizationId, brandCode())
                    .map { email to it }
                    .observe(lifecycleOwner, checkExistsObserver.value)
            }
        } else {
            showNoInternetDialog()
        }
    }

    override fun onCheckFailed() = view.run {
        hideProgressBar()
        showButton()
    }

    override fun onEmailChanged(email: String) = updateContinueButton()

    private fun updateContinueButton() = view.run {
        // Only non-blank input is required here; the email format is checked on click. When
        // consent is required, every policy must also be accepted.
        val canContinue = getEmailInputValue().isNotBlank() &&
            (!activation.requireLegalConsent || allAccepted())

        if (canContinue) enableButton() else disableButton()
    }

    /**
     * Created lazily so every click observes with this same instance.
     */
    private val checkExistsObserver = lazy {
        Observer<Pair<String, NetworkResult<*>>> { (email, result) ->
            when (result) {
                is NetworkResult.Success<*> -> {
                    // Success data is read as the account-exists response.
                    val existence = result.data as DsPrireRoAccountExistsResponse
                    view.run {
                        hideProgressBar()
                        showButton()
                        if (existence.exists) {
                            showExistingAccount(email)
                        } else {
                            showNewAccount(email)
                        }
                    }
                }
                is NetworkResult.Loading -> {
                    // Only logged here, because onContinueClicked has already shown the progress
                    // bar.
                    AppLog.debug(TAG, "checking account exists...")
                }
                is NetworkResult.Error -> {
                    ErrorLogger.logError(result.exception)
                    view.run {
                        hideProgressBar()
                        showButton()
                    }
                }
            }
        }
    }

    companion object {
        private const val TAG = "AccountLoginPresenter"
    }
}
