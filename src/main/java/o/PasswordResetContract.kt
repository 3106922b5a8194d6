package o

import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import com.prirero.android.legalrequirements.data.LegalRequirement
import com.prirero.android.models.ActivationInfo
import com.prirero.android.utils.analytics.properties.LoginProperty

/**
 * What every activation page offers its presenter (texts, the button, the progress bar, moving
 * on to another screen), and what every activation presenter offers its page.
 */
interface PasswordResetContract {

    interface View {
        val lifecycleOwner: LifecycleOwner

        fun displayTitleText(text: String)
        fun displayDescriptionText(text: String)
        fun displayButtonText(text: String)

        fun showProgressBar()
        fun hideProgressBar()
        fun showButton()
        fun hideButton()
        fun enableButton()
        fun disableButton()
        fun setButtonColor(color: Int)
        fun setButtonFontColor(color: Int)

        /** Opens the destination or action [actionId] with [arguments]. */
        fun showFragment(actionId: Int, arguments: Bundle?)

        /**
         * Opens [actionId] with [arguments]; the current page stays behind it when [addToBackStack],
         * and every screen before it is left when [clearBackStack].
         */
        fun showFragment(actionId: Int, arguments: Bundle?, addToBackStack: Boolean, clearBackStack: Boolean)

        /** The page of each activation type, opened over this one. */
        fun showActivationAccountLoginLandingFragment()
        fun showActivationPublicLoginFragment()
        fun showActivationEmailLoginFragment()
        fun showActivationThirdPartyLoginFragment()
        fun showActivationSsoFragment()
        fun showActivationEventLoginFragment()

        /** Asks whether the event of [activationCode] opens again; the positive button opens it. */
        fun showDialog(title: String, message: String, positiveButtonLabel: String, negativeButtonLabel: String, activationCode: String)

        /** The event's legal requirements to accept; once accepted, the event of [activationCode] opens. */
        fun showEventPolicyDialog(activationCode: String, legalRequirements: ArrayList<LegalRequirement>)

        /** The server refused or failed: the error dialog with [errorCode] and the text at [i18nKey]. */
        fun showBackEndErrorDialog(errorCode: Int, i18nKey: String?)
    }

    /** A page where a password is typed, told how strong it is. */
    interface PasswordView : View {
        fun displayPasswordDescription(description: String, colorCode: Int)
    }

    interface Presenter {
        /** Gives the page's button the theme's colors. */
        fun applyTheme()
    }

    /** What every activation presenter offers besides theming: opening an event and tracking logins. */
    interface Tracker : Presenter {
        fun onShown()
        fun clearPasswordScores()
        fun openEvent(code: String)
        fun trackLogin(type: ActivationInfo.Type, state: LoginProperty.State, errorCode: Int?)
        fun trackPinActivation(type: ActivationInfo.Type, state: LoginProperty.State, errorCode: Int?)
    }
}
