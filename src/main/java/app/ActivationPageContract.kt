package app

import android.os.Bundle
import com.prirero.android.legalrequirements.data.LegalRequirement
import o.PasswordResetContract

/** The e-mail activation page: the user's e-mail (or an event's code) and the brand's policies. */
interface ActivationPageContract {

    interface Presenter : PasswordResetContract.Presenter {
        fun start()

        /** The input changed: the button is enabled for a non-blank one. */
        fun onActionPerformed()
        fun onEmailInputChanged(emailInputValue: String)

        /** The button: an e-mail gets its PIN mailed, an event's code opens that event. */
        fun showDeviceActivationScreen()
    }

    interface View : PasswordResetContract.View {
        /**
         * Takes an ArrayList, not a List, so a read-only list must be copied before it is passed.
         */
        fun addPrireRoPolicies(legalRequirements: ArrayList<LegalRequirement>)

        fun displayEmailInputDescription(emailInputDescription: String)

        fun displayEmailInputHint(emailInputHint: String)

        val emailInputValue: String

        fun showActivationForm(bundle: Bundle)

        fun showActivationSuccess(bundle: Bundle)

        fun showErrorOnTextInputField(errorMessage: String)

        fun showNoticesHtml(html: String)
    }
}
