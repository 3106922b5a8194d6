package o

import com.prirero.android.domain.data.model.node.NodeInfo
import com.prirero.android.legalrequirements.data.LegalRequirement

/**
 * The event login page (an event's code and its attendee field) and its presenter; both extend the
 * password-reset contracts that every activation page shares. (The members of another class that
 * stood here under the same name are in o/ValueAnimationContract.kt.)
 */
interface LoginContract {

    /**
     * onEmailEntered receives the final value, while onInputChanged, onEmailChanged and
     * onPasswordChanged are called for intermediate entries.
     */
    interface Presenter : PasswordResetContract.Presenter {
        fun onStart()
        fun onLoginClicked()
        fun onEmailEntered(email: String)
        fun onInputChanged()
        fun onEmailChanged(enteredEmail: String)
        fun onPasswordChanged(enteredPass: String)
        fun onCheckFailed()
    }

    interface View : PasswordResetContract.View {
        fun showReopenEventDialog(activationCode: String, title: String, message: String)
        fun getEmailInputValue(): String
        fun getPasswordInputValue(): String
        fun displayEmailInputHint(emailInputHint: String)
        fun displayPasswordInputHint(passwordInputHint: String)
        fun activateWithActivationPlus(activationCode: String, activationPlus: NodeInfo.ActivationPlus)
        fun addPrireRoPolicies(legalRequirements: ArrayList<LegalRequirement>)
        fun showNoticesHtml(html: String)
        fun showNoInternetDialog()
    }
}
