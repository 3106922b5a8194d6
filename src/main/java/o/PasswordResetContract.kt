package o

import android.os.Bundle
import androidx.lifecycle.LifecycleOwner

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
    }

    interface Presenter {
        /** Gives the page's button the theme's colors. */
        fun applyTheme()
    }
}
