/*
 * Declares the footer contracts for the login screens. The presenter side extends the password
 * reset presenter with calls to show, hide and read the footer. The view side extends the password
 * reset view with label, icon and app image toggles, plus intent builders that take
 * ActivationInfo.Footer.
 */
package o

import android.media.MediaFormat
import com.prirero.android.models.ActivationInfo

interface FooterContract {
    fun mediaFormat(): MediaFormat

    interface Base : PasswordResetContract.Presenter {
        fun showFooter()
        fun hideFooter()

        fun showFooterContent()
        fun hideFooterContent()
        fun readFooter()
    }

    interface FooterView : PasswordResetContract.View {

        fun hideFossLibraryLabel()
        fun showFossLibraryLabel()
        fun showOpenSourceDialog()
        fun hideScanIcon()
        fun showScanIcon()
        /**
         * The footer entry is passed unchanged, so the view decides how to open it, either as a
         * custom tab or as a mail intent.
         */
        fun createCustomTabsIntent(footer: ActivationInfo.Footer)
        fun createMailIntent(footer: ActivationInfo.Footer)
        fun setUniversalAppLabel(label: String)
        fun hideUniversalAppLabel()
        fun showUniversalAppLabel()
        fun showUniversalAppImage()
        fun themeUniversalAppImageBackgroundColor()
        fun showDefaultAppImage()
        fun setLeftFooterLabel(text: String)
        fun setCenterFooterLabel(text: String)
        fun setRightFooterLabel(text: String)
    }
}
