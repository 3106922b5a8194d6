package common

import app.ApiConfig
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.domain.db.dto.DBAccount
import com.prirero.android.models.InvitationResponse
import com.prirero.android.models.result.NetworkResult
import com.prirero.android.pushtoken.PushToken
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.module.kotlin.jacksonTypeRef
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import okhttp3.CacheControl
import kotlinx.coroutines.withContext
import o.ServiceLocator
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import shared.ErrorLogger

/**
 * The app's accounts and their invitations on the app's server (ApiConfig). The functions reach it
 * through ServiceLocator.repository().
 */
class PrireRoRepository(private val dispatcher: CoroutineDispatcher = Dispatchers.IO) {

    /** The accounts kept in the app's event store, each time they change. */
    fun accounts(): Flow<List<DBAccount>> = ServiceLocator.eventDao().observeAccounts()

    /**
     * The invitations of the account with this token ("/tokens/invitations/{token}"): Success with
     * the parsed answer on HTTP 200, Error with the status otherwise or with the cause when the
     * server can't be reached.
     */
    suspend fun getInvitations(token: String): NetworkResult<InvitationResponse> =
        execute(Request.Builder().url(ApiConfig.baseUrl() + "/tokens/invitations/" + token), InvitationResponse::class.java)

    /** The invitations that a third-party login's [endpoint] answers again for the form [params] that it was sent. */
    suspend fun getInvitations(endpoint: String, params: Map<String, String>): NetworkResult<InvitationResponse> =
        execute(RemoteUrlLoader(endpoint).write(params).newBuilder(), InvitationResponse::class.java)

    /**
     * Keeps the e-mail account of [email] with the invitation [token] that its PIN answered (the
     * account's id from its invitations), then runs [onActivated] on the main thread. A token
     * whose invitations can't be fetched keeps nothing.
     */
    fun activateWithToken(email: String, token: String, onActivated: () -> Unit) {
        CoroutineScope(dispatcher).launch {
            val result = getInvitations(token)
            if (result is NetworkResult.Success) {
                ServiceLocator.eventRepository().saveAccount(
                    DBAccount(email, DBAccount.Type.Email, accountId = result.data.account, invitationToken = token, token = token)
                )
                withContext(Dispatchers.Main) { onActivated() }
            }
        }
    }

    /** The event that the app has open; read only once [isPrireRoEventInitialized]. */
    val prireRoEvent: PrireRoEvent
        get() = ServiceLocator.eventHolder().event

    fun isPrireRoEventInitialized(): Boolean = ServiceLocator.eventHolder().isEventInitialized

    /** The ids of the users blocked in the event [eid], again each time they change. */
    fun observeBlockedUsers(eid: String): Flow<List<String>> = ServiceLocator.eventDao().observeIds(eid)

    /** Adds [pid] to the users blocked in the event [eid]; true once it is stored. */
    fun blockUser(eid: String, pid: String): Boolean = try {
        runBlocking(dispatcher) {
            val dao = ServiceLocator.eventDao()
            dao.saveIds(eid, (dao.observeIds(eid).first() + pid).distinct())
        }
        true
    } catch (e: Exception) {
        ErrorLogger.log(e)
        false
    }

    /** Posts [params] as JSON to an app script's url, with the open event's server headers. */
    suspend fun request(url: String, params: Any): NetworkResult<Map<String, Any?>> =
        call(Request.Builder().url(url).post(ObjectMapperFactory.getMapper().writeValueAsString(params).toRequestBody("application/json".toMediaType())))

    /** Registers this device's push token with an event's node: the id the node keeps it under. */
    suspend fun postRegister(url: String, params: Map<String, String>): NetworkResult<PushToken> {
        return call(Request.Builder().url(url).post(ObjectMapperFactory.getMapper().writeValueAsString(params).toRequestBody("application/json".toMediaType())), PushToken::class.java)
    }

    /** Removes a push registration (its url names the token) from an event's node. */
    suspend fun unregister(url: String): NetworkResult<Map<String, Any?>> = call(Request.Builder().url(url).delete())

    /** Posts the params part and the file parts as one multipart form. */
    suspend fun postMultipart(url: String, part: MultipartBody.Part, subParts: List<MultipartBody.Part>): NetworkResult<Map<String, Any?>> {
        val body: RequestBody = MultipartBody.Builder().setType(MultipartBody.FORM).addPart(part).apply { subParts.forEach { addPart(it) } }.build()
        return call(Request.Builder().url(url).post(body))
    }

    /** Reads the JSON map at [url]. */
    suspend fun fetch(url: String): NetworkResult<Map<String, Any?>> = call(Request.Builder().url(url).get())

    /** Reads the JSON list at [url], sent with the open event's server headers. */
    @Suppress("UNCHECKED_CAST")
    suspend fun fetchList(url: String): NetworkResult<List<Map<String, Any>>> =
        call(Request.Builder().url(url).get(), List::class.java) as NetworkResult<List<Map<String, Any>>>

    /**
     * A data source's answer at [url] read as [T]: one value, or the flow fails with the cause.
     * [cache] false asks the server itself, past any copy the HTTP cache holds.
     */
    inline fun <reified T> getDataFlow(url: String, headers: Map<String, String>, cache: Boolean): Flow<T> =
        dataFlow(Request.Builder().url(url).get(), headers, cache, jacksonTypeRef<T>())

    /** As [getDataFlow], posting [params] as JSON. */
    inline fun <reified T> postDataFlow(url: String, params: Map<String, Any>, headers: Map<String, String>, cache: Boolean): Flow<T> =
        dataFlow(
            Request.Builder().url(url).post(ObjectMapperFactory.getMapper().writeValueAsString(params).toRequestBody("application/json".toMediaType())),
            headers, cache, jacksonTypeRef<T>()
        )

    fun <T> dataFlow(builder: Request.Builder, headers: Map<String, String>, cache: Boolean, type: TypeReference<T>): Flow<T> = flow {
        if (isPrireRoEventInitialized()) prireRoEvent.serverAuthHeaders.forEach { (k, v) -> builder.header(k, v) }
        headers.forEach { (k, v) -> builder.header(k, v) }
        if (!cache) builder.cacheControl(CacheControl.FORCE_NETWORK)
        val value = ServiceLocator.httpClient().newCall(builder.build()).execute().use { response ->
            val body = response.body
            if (response.code != 200 || body == null) throw IllegalStateException("HTTP " + response.code + " " + response.message)
            ObjectMapperFactory.getMapper().readValue(body.string(), type)
        }
        emit(value)
    }.flowOn(dispatcher)

    /** The answer's JSON map, the request sent with the open event's server headers. */
    @Suppress("UNCHECKED_CAST")
    private suspend fun call(builder: Request.Builder): NetworkResult<Map<String, Any?>> =
        call(builder, Map::class.java) as NetworkResult<Map<String, Any?>>

    /** Sends [builder]'s request with the open event's server headers; the answer read as [type]. */
    private suspend fun <T> call(builder: Request.Builder, type: Class<T>): NetworkResult<T> {
        if (isPrireRoEventInitialized()) prireRoEvent.serverAuthHeaders.forEach { (k, v) -> builder.header(k, v) }
        return execute(builder, type)
    }

    /** Success with the answer read as [type] on HTTP 200, Error with the status otherwise or with the cause. */
    private suspend fun <T> execute(builder: Request.Builder, type: Class<T>): NetworkResult<T> = withContext(dispatcher) {
        try {
            ServiceLocator.httpClient().newCall(builder.build()).execute().use { response ->
                val body = response.body
                if (response.code == 200 && body != null) {
                    NetworkResult.Success(ObjectMapperFactory.getMapper().readValue(body.string(), type))
                } else {
                    NetworkResult.Error(Throwable(response.message), response.code)
                }
            }
        } catch (e: Exception) {
            NetworkResult.Error(e)
        }
    }
}
