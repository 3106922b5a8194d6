/*
 * Handles the result of the default email resend. Success stores the returned token on the
 * presenter, restores the resend UI and shows the resend dialog. Failure restores the UI and logs
 * the error.
 */
package o

import app.EmailActivationTask
import com.prirero.android.activation.data.DsEmailActivationResponse

class EmailActivationCallback(
    private val presenter: EmailActivationPresenter
) : EmailActivationTask() {

    override fun onSuccess(response: DsEmailActivationResponse) {
        val token = response.token
        presenter.temporaryPinToken = token
        presenter.view.hideProgressBar()
        presenter.view.showResendText()
        presenter.showResendDialog()

        // The resend countdown of 120 starts only when the server returned a non-empty token.
        if (token.isNotEmpty()){
            presenter.view.startResendCountDown(
                presenter.args?.getString("resend_text", ""), 120
            )
        }
    }

    /**
     * After the base error handling, the progress bar is replaced by the resend text and the
     * message is logged.
     */
    override fun onError(t: Throwable) {
        super.onError(t)
        presenter.view.hideProgressBar()
        presenter.view.showResendText()
        AppLog.error("EmailActivationCallback", t.message)
    }
}
