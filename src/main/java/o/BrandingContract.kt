package o

/**
 * The universal login page (a brand code typed by the user) and its presenter. (A URL handler and a
 * log handler's factory that stood here under the same name are in o/DevLogHandlerFactory.kt.)
 */
interface BrandingContract {

    interface BrandingView : PasswordResetContract.View {
        fun displayBrandingDescription(description: String)

        fun displayBrandingInputHint(brandingHint: String)

        fun displayImage()

        fun getBrandingInputValue(): String

        fun showToastMessage(message: String)

        fun showActivationListPageFragment()
    }

    /** What the universal login page asks of its presenter. */
    interface Presenter : PasswordResetContract.Presenter {
        fun showContent()
        fun onInputChanged(text: String)
        fun onSubmit()
        fun onContinue()
        fun onSubmitDisabled()
        fun onSuccess()
        fun onError(msg: String?)
        fun onRetry()
    }
}
