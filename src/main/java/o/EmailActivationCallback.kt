package o

import com.prirero.android.activation.data.DsEmailActivationResponse

class EmailActivationCallback(
    private val presenter: EmailActivationPresenter
) : EmailActivationRequest() {

    override fun onSuccess(response: Any?) {
        val getActivationToken = response as DsEmailActivationResponse
        val token = getActivationToken.token
        // Stores the new token so the next onPinEntered sends it.
        presenter.temporaryPinToken = token
        presenter.view.hideProgressBar()
        presenter.view.showResendText()
        presenter.showResendDialog()

        // The countdown, given 120, starts only when the server returned a non-empty token.
        if (token.isNotEmpty()){
            presenter.view.startResendCountDown(
                presenter.args?.getString("resend_text", ""), 120
            )
        }
    }

    /**
     * Errors are only logged. The user sees no message, just the restored resend text.
     */
    override fun onError(t: Throwable) {
        val message = t.message
        presenter.view.hideProgressBar()
        presenter.view.showResendText()
        AppLog.logError(message)
    }
}
