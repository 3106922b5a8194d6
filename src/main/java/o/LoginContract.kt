package o

import com.prirero.android.domain.data.model.node.NodeInfo
import com.prirero.android.legalrequirements.data.LegalRequirement

import java.nio.ByteBuffer

/**
 * Presenter and View extend the password-reset contracts, so one implementation covers both login
 * and password reset.
 */
interface LoginContract {

    fun isActive(): Boolean

    fun pendingTask(): PendingTask<Void>

    fun buffer(): ByteBuffer

    fun update(value: Long)

    fun isDone(): Boolean

    fun reset()

    /**
     * onSubmit receives the final value, while onInput is called for intermediate entries.
     */
    interface Presenter : PasswordResetContract.Presenter {
        fun onStart()
        fun onStop()
        fun onSubmit(value: String)
        fun onInput(value: String)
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
    }
}
