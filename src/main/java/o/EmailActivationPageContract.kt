/*
 * Declares what an email activation page presenter and view must provide: the presenter starts the
 * page and submits the entered email, while the view shows hints, descriptions, legal
 * requirements, notices HTML, field errors, and activation form or success screens from a Bundle.
 */
package o

import android.os.Bundle
import com.prirero.android.legalrequirements.data.LegalRequirement

interface EmailActivationPageContract : BaseContract {
    fun handleDeepLink(uri: DeepLink): Boolean

    /**
     * Extends the password reset contracts, so implementations must also supply every member those
     * interfaces declare.
     */
    interface Presenter : PasswordResetContract.Presenter {
        fun initialize()

        fun submitEmail(emailInput: String)
    }

    interface View : PasswordResetContract.View {
        fun addPrireRoPolicies(legalRequirements: ArrayList<LegalRequirement>)

        fun displayEmailInputDescription(emailInputDescription: String)

        fun displayEmailInputHint(emailInputHint: String)

        fun getEmailInputValue(): String

        fun showActivationForm(bundle: Bundle)

        fun showActivationSuccess(bundle: Bundle)

        fun showErrorOnTextInputField(errorMessage: String)

        fun showNoticesHtml(html: String)
    }
}
