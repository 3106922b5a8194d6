/*
 * Runs a forgot-password screen. It fills the view with translated texts and the starting email,
 * and it enables submit only for non-blank input. On submit it checks connectivity and email
 * format before starting a reset through the base presenter. onResetPasswordSucceeded passes a
 * Bundle of confirmation texts to the view, and onResetPasswordFailed shows an error; both bring
 * back the button that was hidden during submission.
 */
package o

import android.os.Bundle
import android.util.Patterns
import app.BaseActivationPresenter
import app.BrandCodeSource
import app.Injector
import com.prirero.android.models.ActivationInfo

class ForgotPasswordPresenter private constructor(
    private val email: String,
    private val resetPasswordPath: String,
    override val view: ForgotPasswordContract.View,
    brandCodeSource: BrandCodeSource
) : BaseActivationPresenter(
    view,
    brandCodeSource
), ForgotPasswordContract.Presenter {

    /**
     * Resolved once at construction from the AccountLogin type id. Its optional labels override
     * the default translation keys used below.
     */
    private val activationType = activationType(ActivationInfo.Type.AccountLogin.id)

    /**
     * Public entry point that supplies the brand code from Injector.
     */
    constructor(email: String, resetPasswordPath: String, view: ForgotPasswordContract.View) : this(
        email,
        resetPasswordPath,
        view,
        Injector.brandCodeSource()
    )

    override fun populateView() {
        view.hideProgressBar()
        view.showButton()
        view.enableButton()
        view.setEmailInputValue(email)
        view.displayTitleText(translate("account.account_reset_password.title"))
        view.displayDescriptionText(translate("account.account_reset_password.subtitle"))
        view.displayEmailInputHint(translate("activation.account_login_screen.email_placeholder"))
        // A null continueLabel falls back to the generic continue key, and whichever key is chosen
        // is then translated.
        view.displayButtonText(translate(activationType.continueLabel ?: "instantiation.continue_button_title"))
    }

    override fun onEmailInputChanged(value: String) {
        // Blank covers both empty and whitespace-only input, so "   " disables the button; the
        // email format is checked only on submit.
        if (value.isNotBlank()) {
            view.enableButton()
        } else {
            view.disableButton()
        }
    }

    override fun onSubmit() {
        // When offline, the presenter shows a dialog and skips validation entirely.
        if (isOnline()) {

            // Reads the current input field rather than the constructor email, so the user's edits
            // count. A mismatch shows an inline error and stops here.
            val isValid = if (Patterns.EMAIL_ADDRESS.matcher(view.getEmailInputValue()).matches()) {
                true
            } else {
                view.showErrorOnEmailInputField(translate("account.email.invalid"))
                false
            }

            if (isValid) {
                // The button is swapped for the progress bar while the request runs; the success
                // and failure handlers swap them back.
                view.hideButton()
                view.showProgressBar()
                resetPassword(view.getEmailInputValue(), resetPasswordPath)
            }
        } else {
            view.showNoInternetDialog()
        }
    }

    override fun onResetPasswordSucceeded() {
        view.hideProgressBar()
        view.showButton()

        // Each text uses the activation type's override key when it is set and the default key
        // otherwise, and is then translated.
        val data = Bundle().apply {
            putString(
                "title",
                translate(
                    activationType.passwordResetConfirmationTitle ?: "activation.account_login_screen.password_reset.confirmation_title"
                )
            )
            putString(
                "message",
                translate(
                    activationType.passwordResetConfirmationText ?: "activation.account_login_screen.password_reset.confirmation_text"
                )
            )
            // This is the email currently in the input field, the one that was submitted.
            putString(
                "user_email",
                view.getEmailInputValue()
            )
            putString(
                "button_text",
                translate(
                    activationType.passwordResetConfirmationOpenEmailButton ?: "activation.account_login_screen.password_reset.confirmation_open_email_button"
                )
            )
            putString(
                "question_text",
                translate(
                    activationType.passwordResetConfirmationSecondaryText ?: "activation.account_login_screen.password_reset.confirmation_secondary_text"
                )
            )
            putString(
                "resend_text",
                translate(
                    activationType.passwordResetConfirmationSecondaryButtonTitle ?: "activation.account_login_screen.password_reset.confirmation_secondary_button_title"
                )
            )
            // Flags the bundle as coming from the password-recovery flow.
            putBoolean("is_recover_password", true)
        }

        view.showRecoverSuccess(data)
    }

    override fun onResetPasswordFailed() {
        view.hideProgressBar()
        view.showButton()
        // This message is a fixed literal, not a translated key.
        view.showToastMessage("Error, check your email and try again :(")
    }
}
