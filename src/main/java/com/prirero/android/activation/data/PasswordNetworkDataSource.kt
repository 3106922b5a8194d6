/*
 * Sends password reset, password change and password strength requests over the network and gives
 * back each outcome as LiveData. Each public call first builds a Request from a string map through
 * the matching build function. It runs that Request with RemoteUrlLoader.executeRequest on the IO
 * dispatcher and passes the response to handleResponse along with a parse function that reads the
 * body into the expected class. Results go into a new BrandingCache that is returned at once, so
 * callers must observe it to see Loading and then Success or Error.
 */
package com.prirero.android.activation.data

import androidx.lifecycle.LiveData
import com.prirero.android.models.result.NetworkResult
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import o.ServiceLocator
import app.BaseAccountApi
import o.BrandingCache
import common.RemoteUrlLoader
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import java.io.IOException

/**
 * Both dispatchers go to BaseAccountApi, and the ioDispatcher used below is the one held there, so
 * tests can pass their own dispatchers.
 */
class PasswordNetworkDataSource(uiDispatcher: CoroutineDispatcher = Dispatchers.Main,
                                ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : BaseAccountApi(uiDispatcher, ioDispatcher), PasswordDataSource {

    override fun resetPassword(
        remoteUrlLoader: RemoteUrlLoader,
        email: String,
        appSchemeId: String,
        appBranding: String
    ): LiveData<out NetworkResult<DsAccountLoginPasswordRecoveryResponse>> {

        // A new holder is made on every call, so two resets in a row give two separate streams
        // that do not share state.
        val result = BrandingCache<NetworkResult<DsAccountLoginPasswordRecoveryResponse>>()

        // Publishes Loading first, then the outcome of the request run on the IO dispatcher.
        ServiceLocator.applicationScope.launch {

            result.update(NetworkResult.Loading)

            result.update(withContext(ioDispatcher) {
                // Declared outside the try so the catch can still report the HTTP status when the
                // failure happens after a response arrived, for example while parsing.
                var response: Response? = null
                try {
                    response = RemoteUrlLoader.executeRequest(
                        buildResetPassword(
                            remoteUrlLoader,
                            email,
                            appSchemeId,
                            appBranding

                        )
                    )

                    // The parse function is passed as a reference, so it runs on the IO dispatcher
                    // inside handleResponse and any exception it throws lands in the catch below.
                    NetworkResult.Success(
                        response.handleResponse(this@PasswordNetworkDataSource::parseDsAccountLoginPasswordRecoveryResponse)
                    )
                } catch (error: Throwable) {
                    // If executeRequest itself throws, response is still null and the code is
                    // null. If it fails later, the status, for example 500, is kept.
                    NetworkResult.Error(error, response?.code)
                }
            })
        }
        // Returned before the launched coroutine has run, so the first value an observer may see
        // is Loading, not the result.
        return result
    }

    /**
     * Follows the same Loading-then-result flow as resetPassword, with the token and new password
     * as the request fields.
     */
    override fun changePassword(
        remoteUrlLoader: RemoteUrlLoader,
        token: String,
        newPassword: String): LiveData<out NetworkResult<DsAccountLoginRecoveryResponse>> {

        val result = BrandingCache<NetworkResult<DsAccountLoginRecoveryResponse>>()

        ServiceLocator.applicationScope.launch {

            result.update(NetworkResult.Loading)

            result.update(withContext(ioDispatcher) {
                var response: Response? = null
                try {
                    response = RemoteUrlLoader.executeRequest(
                        buildChangePassword(
                            remoteUrlLoader,
                            token,
                            newPassword
                        )
                    )

                    NetworkResult.Success(
                        response.handleResponse(this@PasswordNetworkDataSource::parseDsAccountLoginRecoveryResponse)
                    )
                } catch (error: Throwable) {
                    NetworkResult.Error(error, response?.code)
                }
            })
        }
        return result
    }

    /**
     * Follows the same flow again, with the password as the single field sent for checking.
     */
    override fun checkPasswordStrength(
        remoteUrlLoader: RemoteUrlLoader,
        password: String): LiveData<out NetworkResult<DsAccountLoginPasswordCheckResponse>> {

        val result = BrandingCache<NetworkResult<DsAccountLoginPasswordCheckResponse>>()

        ServiceLocator.applicationScope.launch {

            result.update(NetworkResult.Loading)

            result.update(withContext(ioDispatcher) {
                var response: Response? = null
                try {
                    response = RemoteUrlLoader.executeRequest(
                        buildCheckPasswordStrength(remoteUrlLoader, password)
                    )

                    NetworkResult.Success(
                        response.handleResponse(this@PasswordNetworkDataSource::parseDsAccountLoginPasswordCheckResponse)
                    )
                } catch (error: Throwable) {
                    NetworkResult.Error(error, response?.code)
                }
            })
        }
        return result
    }

    @Throws(IOException::class)
    fun buildResetPassword(
        remoteUrlLoader: RemoteUrlLoader,
        email: String,
        appSchemeId: String,
        appBranding: String
    ): Request {
        // mutableMapOf keeps insertion order, so the fields reach write as email, branding, then
        // scheme.
        val restEntity = mutableMapOf<String, String>()

        restEntity.put("email", email)
        restEntity.put("branding", appBranding)
        restEntity.put("scheme", appSchemeId)

        // The map is turned into a Request by the given loader, so the endpoint and the encoding
        // depend on which loader the caller passes.
        return remoteUrlLoader.write(restEntity)
    }

    @Throws(IOException::class)
    fun buildChangePassword(
        remoteUrlLoader: RemoteUrlLoader,
        token: String,
        newPassword: String
    ): Request {
        // Holds only the token and the new password. No email or branding is sent for this
        // request.
        val restEntity = mutableMapOf<String, String>()

        restEntity.put("token", token)
        restEntity.put("newPassword", newPassword)

        return remoteUrlLoader.write(restEntity)
    }

    @Throws(IOException::class)
    fun buildCheckPasswordStrength(remoteUrlLoader: RemoteUrlLoader, password: String): Request {
        val restEntity = mutableMapOf<String, String>()

        restEntity.put("password", password)

        return remoteUrlLoader.write(restEntity)
    }

    /**
     * bytes() reads the whole body into memory before mapping it.
     */
    @Throws(IOException::class)
    internal fun parseDsAccountLoginRecoveryResponse(responseBody: ResponseBody): DsAccountLoginRecoveryResponse {

        val mapper = ObjectMapperFactory.getMapper()

        return mapper.readValue(
            responseBody.bytes(),
            DsAccountLoginRecoveryResponse::class.java
        )
    }

    @Throws(IOException::class)
    internal fun parseDsAccountLoginPasswordCheckResponse(responseBody: ResponseBody): DsAccountLoginPasswordCheckResponse {

        val mapper = ObjectMapperFactory.getMapper()

        return mapper.readValue(
            responseBody.bytes(),
            DsAccountLoginPasswordCheckResponse::class.java
        )
    }

    /**
     * Used by resetPassword. An empty or mismatched body makes readValue throw, which shows up as
     * NetworkResult.Error.
     */
    @Throws(IOException::class)
    internal fun parseDsAccountLoginPasswordRecoveryResponse(responseBody: ResponseBody): DsAccountLoginPasswordRecoveryResponse {

        val mapper = ObjectMapperFactory.getMapper()

        return mapper.readValue(
            responseBody.bytes(),
            DsAccountLoginPasswordRecoveryResponse::class.java
        )
    }

}
