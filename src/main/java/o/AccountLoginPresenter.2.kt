package o

import android.util.Patterns
import androidx.lifecycle.Observer
import androidx.lifecycle.map
import com.prirero.android.activation.account.DsPrireRoAccountExistsResponse
import com.prirero.android.models.ActivationInfo
import com.prirero.android.models.result.NetworkResult

/**
 * Presenter for Account Login
 */
class AccountLoginPresenter private constructor(
    private val organizationId: String,
    @JvmField val view: AccountLoginContract.View,
    logger: Logger
) : ActivationPresenter(view, logger), AccountLoginContract.Presenter {

    constructor(organizationId: String, view: AccountLoginContract.View) :
        this(organizationId, view, LoggerFactory.defaultLogger())

    /**
     * Loaded once when the presenter is built; start() and every button-state update read this
     * same snapshot.
     */
    private val activation = loadActivationInfo(ActivationInfo.Type.AccountLogin.id)

    override fun start() {
        with(activation) {
            if (requireLegalConsent) {
                // Must run before the shared ActivationPresenter.legalRequirements is read below;
                // an empty list adds no policies.
                loadLegalRequirements()
                ActivationPresenter.legalRequirements
                    .takeIf { it.isNotEmpty() }
                    ?.let { view.addPrireRoPolicies(it) }
            }
            view.hideProgressBar()
            view.showButton()
            // The button starts disabled and is enabled only by refresh() or onEmailChanged() once
            // input is valid.
            view.disableButton()

            // Without a configured placeholder, the default translation key is used.
            view.displayEmailInputHint(
                (emailPlaceholder ?: "activation.account_login_screen.email_placeholder").translate()
            )
            view.displayButtonText("general.continue".translate())

            noticesHtml?.takeIf { it.isNotEmpty() }?.run {
                    view.showNoticesHtml(localizer.render(this, ActivationPresenter.logicModule.i18n))
            }
        }
    }

    override fun refresh() = updateContinueButton()

    override fun onContinueClicked() = view.run {
        val email = emailInputValue

        // Connectivity is checked before the email format, so an offline user sees the dialog even
        // for a malformed address.
        if (NetworkMonitor.isConnected()) {
            if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                val errorMessage = localizer.getString("account.email.invalid").orEmpty()
                showErrorOnEmailInputField(errorMessage)
            } else {
                // The button stays hidden until the observer sees Success or Error; Loading keeps
                // the progress bar up.
                hideButton()
                showProgressBar()

                // Pairs the result with the email that was checked, so the observer reports the
                // address that was actually sent.
                Services.account().checkExists(email, organizationId, shouldUseCache())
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
        // consent is required, forceLegalBox must also be set.
        val canContinue = emailInputValue.isNotBlank() &&
            (!activation.requireLegalConsent || forceLegalBox)

        if (canContinue) enableButton() else disableButton()
    }

    /**
     * Created on the first check and reused by every later one.
     */
    private val checkExistsObserver = lazy {
        Observer<Pair<String, NetworkResult>> { (email, result) ->
            when (result) {
                is NetworkResult.Success -> {
                    // A Success result of any other type throws ClassCastException here.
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
                    AppLog.debug("checking account exists...")
                }
                is NetworkResult.Error -> {
                    AppLog.error(result.exception)
                    view.run {
                        hideProgressBar()
                        showButton()
                    }
                }
            }
        }
    }
}
