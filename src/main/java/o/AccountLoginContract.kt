package o

import android.os.Bundle
import com.prirero.android.legalrequirements.data.LegalRequirement

/**
 * The nested View and Listener split the screen from its presenter. (The camera-session members
 * that stood beside them belong to another contract: o/CaptureSessionContract.kt.)
 */
interface AccountLoginContract {
    interface View : PasswordResetContract.View {
        fun showExistingAccount(email: String)
        fun showNewAccount(email: String)
        fun showErrorOnEmailInputField(errorMessage: String)
        fun getEmailInputValue(): String
        fun displayEmailInputHint(emailInputHint: String)
        fun addPrireRoPolicies(legalRequirements: ArrayList<LegalRequirement>)
        fun showNoticesHtml(html: String)
        fun showNoInternetDialog()
    }

    interface Presenter : PasswordResetContract.Presenter {
        fun start()
        fun refresh()
        fun onContinueClicked()
        fun onCheckFailed()
        fun onEmailChanged(email: String)
    }

    /** The sign-up page: a new account's password, typed twice, after its e-mail on the account login page. */
    interface SignUpView : ResetPasswordContract.PasswordResetView {
        fun addPrireRoPolicies(legalRequirements: ArrayList<LegalRequirement>)
        fun showNoticesHtml(html: String)
        fun showActivationSuccess(bundle: Bundle)
    }

    interface SignUpPresenter : PasswordResetContract.Presenter {
        fun showForm()
        fun onViewReady()
        fun signUp()
        fun validatePasswordInput(password: String)
        fun onPasswordChanged(password: String)
        fun onPasswordConfirmChanged(password: String)
    }

    interface Listener : BaseContract.Presenter {
        fun showError(message: String)
        fun showRetry()
        fun hideLoading()
    }
}
