package o

import okhttp3.Response

class TokenValidationCallback(
    endpoint: String, params: Map<String, String>,
    private val termination: EmailActivationPresenter
) : PublicLoginRequest(endpoint, params) {

    /**
     * The response must be an okhttp3 Response, or the cast throws; nothing else reads it.
     */
    override fun onSuccess(response: Any?) {
        response as Response
        termination.view.hideProgressBar()
        termination.view.showResendText()
        termination.showResendDialog()
    }

    override fun onError(t: Throwable) {
        termination.view.hideProgressBar()
        termination.view.showResendText()
        // An error without a message restores the resend text but shows no toast.
        t.message?.let {
            termination.view.showToastMessage(it)
        }
    }
}
