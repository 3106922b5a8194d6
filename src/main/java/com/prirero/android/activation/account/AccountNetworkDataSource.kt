/*
 * Sends the activation screens' account requests and reports each one through a LiveData. Each
 * public call packs its arguments into a map of named fields and passes it to load with the class
 * the answer is parsed into. load publishes Loading, then on ioDispatcher turns the map into a
 * Request with the caller's RemoteUrlLoader, executes it and parses the body with the shared
 * ObjectMapper. A refused answer goes to failure, whose BackEndError carries the back-end code
 * into the Error result.
 */
package com.prirero.android.activation.account

import androidx.lifecycle.LiveData
import app.BaseAccountApi
import com.prirero.android.activation.data.DsPublicLoginExtraResponse
import com.prirero.android.activation.data.EmailPinRequestData
import com.prirero.android.models.result.NetworkResult
import com.prirero.android.utils.ObjectMapperFactory
import common.RemoteUrlLoader
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import o.BrandingCache
import o.ServiceLocator
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import java.io.IOException

/**
 * The account requests of the activation screens, sent to the account endpoints of BaseAccountApi.
 * Each call returns its LiveData at once and fills it in: Loading, then Success with the parsed
 * body or Error with the cause and the back-end error code (see failure).
 */
class AccountNetworkDataSource(uiDispatcher: CoroutineDispatcher = Dispatchers.Main,
                               ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : BaseAccountApi(uiDispatcher, ioDispatcher), AccountDataSource {

    /**
     * Asks whether an account exists for the e-mail, sending the scheme and branding with it.
     */
    override fun checkExists(
        remoteUrlLoader: RemoteUrlLoader,
        email: String,
        appSchemeId: String,
        appBranding: String
    ): LiveData<out NetworkResult<DsPrireRoAccountExistsResponse>> =
        load(remoteUrlLoader, mapOf("email" to email, "scheme" to appSchemeId, "branding" to appBranding),
            DsPrireRoAccountExistsResponse::class.java)

    /**
     * The body carries the password as given; the answer holds the invitation token or the login
     * errors.
     */
    override fun signIn(
        remoteUrlLoader: RemoteUrlLoader,
        email: String,
        password: String,
        branding: String,
        schema: String
    ): LiveData<out NetworkResult<DsInvitationTokenResponse>> =
        load(remoteUrlLoader, mapOf("email" to email, "password" to password, "branding" to branding, "scheme" to schema),
            DsInvitationTokenResponse::class.java)

    override fun signUp(
        remoteUrlLoader: RemoteUrlLoader,
        email: String,
        password: String,
        branding: String,
        scheme: String
    ): LiveData<out NetworkResult<DsAccountLoginSignUpResponse>> =
        load(remoteUrlLoader, mapOf("email" to email, "password" to password, "branding" to branding, "scheme" to scheme),
            DsAccountLoginSignUpResponse::class.java)

    override fun revokeTokenInvitation(
        remoteUrlLoader: RemoteUrlLoader,
        token: String
    ): LiveData<out NetworkResult<DsPublicLoginExtraResponse>> =
        load(remoteUrlLoader, mapOf("token" to token), DsPublicLoginExtraResponse::class.java)

    /**
     * The form values are sent as one nested map under "form", beside the PIN, the temporary token
     * and the page index.
     */
    override fun validateTokenInvitation(
        remoteUrlLoader: RemoteUrlLoader,
        emailPinRequestData: EmailPinRequestData,
        pageIndex: Int
    ): LiveData<out NetworkResult<DsInvitationTokenResponse>> =
        load(remoteUrlLoader, mapOf(
            "pin" to emailPinRequestData.pin,
            "token" to emailPinRequestData.temporaryPinToken,
            "form" to emailPinRequestData.formValues,
            "page" to pageIndex
        ), DsInvitationTokenResponse::class.java)

    /**
     * Returns the LiveData at once; the Loading and final values arrive later from the coroutine,
     * so callers must observe it rather than read it.
     */
    private fun <T> load(
        remoteUrlLoader: RemoteUrlLoader,
        restEntity: Map<String, Any?>,
        type: Class<T>
    ): LiveData<out NetworkResult<T>> {
        // This object is both updated here and returned to the caller as the LiveData.
        val result = BrandingCache<NetworkResult<T>>()

        // Runs in the application-wide scope, so the request continues even if the screen that
        // asked is gone.
        ServiceLocator.applicationScope.launch {
            result.update(NetworkResult.Loading)

            // Only the network and parse work moves to ioDispatcher; the finished result comes
            // back out of withContext and is published with update.
            result.update(withContext(ioDispatcher) {
                // Declared outside try so the generic catch can still report the HTTP status when
                // a response arrived but its handling failed; if executeRequest itself threw, it
                // is null and so is the code.
                var response: Response? = null
                try {
                    response = RemoteUrlLoader.executeRequest(buildRequest(remoteUrlLoader, restEntity))
                    // parse reads the body as the requested type; failure is the path for a
                    // refused answer and always throws.
                    NetworkResult.Success(response.handleResponse({ body -> parse(body, type) }, ::failure))
                } catch (error: BackEndError) {
                    // Must come before the Throwable catch, which would also match and would
                    // report only the HTTP status instead of the back-end code.
                    NetworkResult.Error(error, error.errorCode)
                } catch (error: Throwable) {
                    NetworkResult.Error(error, response?.code)
                }
            })
        }
        return result
    }

    /**
     * Writing the map into a request may throw IOException, which load's generic catch turns into
     * an Error.
     */
    @Throws(IOException::class)
    fun buildRequest(remoteUrlLoader: RemoteUrlLoader, restEntity: Map<String, Any?>): Request =
        remoteUrlLoader.write(restEntity)

    /**
     * A refused request: the back-end error code of the answer's body ("error_code", such as 1161
     * for a wrong PIN) when it has one, else the HTTP status; the body is the message.
     */
    private fun <T> failure(response: Response): T {
        // The body is read once here and used both for the code and for the message.
        val body = response.body?.string().orEmpty()
        val errorCode = try {
            // Only an integer "error_code" counts: a missing field, a string value or a body that
            // is not JSON all give null.
            ObjectMapperFactory.getMapper().readTree(body)?.get("error_code")?.takeIf { it.isInt }?.asInt()
        } catch (e: IOException) {
            // For example, a 500 with an HTML page lands here, so the code falls back to 500.
            null
        }
        // With body {"error_code":1161} and status 400 the code is 1161; with an empty body the
        // message is the HTTP reason phrase.
        throw BackEndError(body.ifEmpty { response.message }, errorCode ?: response.code)
    }

    class BackEndError(message: String, val errorCode: Int) : Exception(message)

    @Throws(IOException::class)
    internal fun <T> parse(responseBody: ResponseBody, type: Class<T>): T =
        ObjectMapperFactory.getMapper().readValue(responseBody.bytes(), type)
}
