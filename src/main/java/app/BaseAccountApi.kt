/*
 * Gives account API clients a fixed set of endpoint URLs built from ApiConfig.baseUrl(), plus a
 * Response extension that parses a 200 body or hands any other status to an error handler. The
 * body is closed in every case. Subclasses can use uiDispatcher and ioDispatcher, which default to
 * Dispatchers.Main and Dispatchers.IO.
 */
package app

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import okhttp3.Response
import okhttp3.ResponseBody

open class BaseAccountApi(
    protected val uiDispatcher: CoroutineDispatcher = Dispatchers.Main,
    val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) {
    companion object {
        /**
         * These URLs are computed once, when the companion object is first used, so a later change
         * to the base URL does not reach them.
         */
        val API_CHECK_EXISTS = ApiConfig.baseUrl() + "/account/exists"
        val API_SIGNIN = ApiConfig.baseUrl() + "/account/signin"
        val API_SIGNUP = ApiConfig.baseUrl() + "/account/signup"
        val API_TOKEN_REVOKE = ApiConfig.baseUrl() + "/tokens/invitations/revoke"
        val API_TOKEN_VALIDATE = ApiConfig.baseUrl() + "/tokens/invitations/validate"
        val API_PASSWORD_RESET = ApiConfig.baseUrl() + "/account/password/reset"
        val API_PASSWORD_CHANGE = ApiConfig.baseUrl() + "/account/password/change"
        val API_PASSWORD_CHECK = ApiConfig.baseUrl() + "/account/password/check"
    }

    /** Helper to handle the general case of doing reading the response body and handling errors
     */
    fun <T> Response.handleResponse(
        parse: (ResponseBody) -> T,
        handleError: (Response) -> T = ::handleResponseFail
    ): T =
        try {
            when {
                // Only status 200 counts as success, and a 200 with no body throws rather than
                // calling parse.
                code == 200 -> parse(body ?: throw Throwable("Response is empty!"))
                else -> handleError(this)
            }
        } finally {
            closeResponse()
        }

    private fun Response.closeResponse() {
        body?.close()
    }

    private fun <T> handleResponseFail(response: Response): T {
        throw Throwable(response.message)
    }
}
