/*
 * Ends a public-login resend. Either outcome hides the progress bar and restores the resend text,
 * and success also shows the resend dialog.
 */
package o

import okhttp3.Response

class TokenValidationCallback(
    endpoint: String, params: Map<String, String>,
    private val presenter: EmailActivationPresenter
) : PublicLoginRequest(endpoint, params) {

    override fun onSuccess(response: Any?) {
        // Throws if the response is not an okhttp3 Response.
        response as Response
        presenter.view.hideProgressBar()
        presenter.view.showResendText()
        presenter.showResendDialog()
    }

    override fun onError(t: Throwable) {
        presenter.view.hideProgressBar()
        presenter.view.showResendText()
        // A toast appears only when the throwable carries a message.
        t.message?.let {
            presenter.view.showToastMessage(it)
        }
    }
}
