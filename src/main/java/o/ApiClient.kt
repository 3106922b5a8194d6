package o

import com.prirero.android.models.InvitationResponse
import com.prirero.android.models.result.NetworkResult
import com.prirero.android.utils.ObjectMapperFactory
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * The HTTP calls of the event repository, made with the app's one HTTP client. Urls are whole
 * urls; bodies go out as JSON and answers are read as JSON. The calls block: the repository makes
 * them on its own dispatcher.
 */
class ApiClient {

    /** Success with the JSON answer on HTTP 2xx, Error with the status otherwise or with the cause. */
    fun get(url: String, headers: Map<String, String>): NetworkResult<Any?> =
        execute(Request.Builder().url(url).get(), headers, Any::class.java)

    fun post(url: String, body: Map<String, Any?>?, headers: Map<String, String>): NetworkResult<Any?> =
        execute(Request.Builder().url(url).post(json(body ?: emptyMap<String, Any?>())), headers, Any::class.java)

    /** The invitations of the account with this token, from the app's server. */
    fun getInvitations(token: String): NetworkResult<InvitationResponse> =
        execute(Request.Builder().url(app.ApiConfig.baseUrl() + "/tokens/invitations/" + token), emptyMap(), InvitationResponse::class.java)

    fun fetchRaw(url: String, headers: Map<String, Any?>): Any? = read(Request.Builder().url(url).get(), headers)

    fun getRaw(url: String, headers: Map<String, Any?>): Any? = read(Request.Builder().url(url).get(), headers)

    fun loadRaw(url: String, headers: Map<String, Any?>): Any? = read(Request.Builder().url(url).get(), headers)

    fun postRaw(url: String, headers: Map<String, Any?>): Any? =
        read(Request.Builder().url(url).post(json(emptyMap<String, Any?>())), headers)

    fun putRaw(url: String, params: Any, headers: Map<String, Any?>): Any? =
        read(Request.Builder().url(url).put(json(params)), headers)

    fun sendWithParams(url: String, params: Map<String, Any?>, headers: Map<String, Any?>): Any? =
        read(Request.Builder().url(url).post(json(params)), headers)

    fun sendWithMap(url: String, rawData: Map<String, Any?>, headers: Map<String, Any?>): Any? =
        read(Request.Builder().url(url).post(json(rawData)), headers)

    private fun json(body: Any): RequestBody =
        ObjectMapperFactory.getMapper().writeValueAsString(body).toRequestBody("application/json".toMediaType())

    /** The JSON answer, or null when there is none; an unsuccessful status throws. */
    private fun read(builder: Request.Builder, headers: Map<String, Any?>): Any? =
        when (val result = execute(builder, headers, Any::class.java)) {
            is NetworkResult.Success -> result.data
            is NetworkResult.Error -> throw result.exception
            else -> null
        }

    private fun <T> execute(builder: Request.Builder, headers: Map<String, Any?>, type: Class<T>): NetworkResult<T> =
        try {
            headers.forEach { (name, value) -> if (value != null) builder.header(name, value.toString()) }
            ServiceLocator.httpClient().newCall(builder.build()).execute().use { response ->
                val text = response.body?.string()
                if (response.isSuccessful) {
                    @Suppress("UNCHECKED_CAST")
                    NetworkResult.Success(if (text.isNullOrEmpty()) null as T else ObjectMapperFactory.getMapper().readValue(text, type))
                } else {
                    NetworkResult.Error(Throwable(response.message), response.code)
                }
            }
        } catch (e: Exception) {
            NetworkResult.Error(e)
        }
}
