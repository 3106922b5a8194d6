/*
 * Connects the network client, the Room database and the analytics SDKs for events and accounts.
 * Network calls go through ApiClient on the injected dispatcher. A successful request() result is
 * serialized with the shared Jackson mapper and stored as a cached response keyed by url, current
 * event and body hash. activate() must run before request() can succeed, because caching reads
 * currentEvent, which only activate() sets. Events and accounts are read and written through the
 * DAO, and the token set by updateInvitationToken is sent along in every buildParams map.
 */
package o

import android.net.Uri

import androidx.lifecycle.LiveData

import com.datadog.android.Datadog
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.MapperFeature
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.domain.db.PrireRoDB
import com.prirero.android.domain.db.dto.DBAccount
import common.PrireRoRepository
import core.FeatureFlags
import com.prirero.android.models.result.NetworkResult

import java.lang.reflect.Type
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.atomic.AtomicReference

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf

import org.joda.time.DateTime
import shared.ErrorLogger

import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.jackson.JacksonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

class PrireRoEventRepository private constructor(
    val mapper: ApiClient,
    db: PrireRoDB,
    accountStore: PrireRoRepository,
    scope: CoroutineScope,
    attributes: FeatureFlags,
    dispatcher: CoroutineDispatcher
) {

    companion object {

        /**
         * Unknown JSON properties are ignored instead of failing, and Jackson does not infer a
         * field or setter for a property from its visible getter alone.
         */
        private val jsonMapper = jacksonObjectMapper().configure(
            DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES,
            false
        ).configure(MapperFeature.INFER_PROPERTY_MUTATORS, false)

        // Tries the scalars converter first and falls back to Jackson.
        private val retrofitFactory = object : Converter.Factory() {
            private val jacksonFactory = JacksonConverterFactory.create(jsonMapper)
            private val scalarFactory = ScalarsConverterFactory.create()

            override fun responseBodyConverter(
                type: Type,
                annotations: Array<out Annotation>,
                retrofit: Retrofit
            ) = scalarFactory.responseBodyConverter(
                type,
                annotations,
                retrofit
            ) ?: jacksonFactory.responseBodyConverter(
                type,
                annotations,
                retrofit
            )

            override fun requestBodyConverter(
                type: Type,
                parameterAnnotations: Array<out Annotation>,
                methodAnnotations: Array<out Annotation>,
                retrofit: Retrofit
            ) = scalarFactory.requestBodyConverter(
                type,
                parameterAnnotations,
                methodAnnotations,
                retrofit
            ) ?: jacksonFactory.requestBodyConverter(
                type,
                parameterAnnotations,
                methodAnnotations,
                retrofit
            )

        }

        /**
         * Hands out the same instance that request() uses for caching, so any reconfiguration by a
         * caller also changes what gets cached.
         */
        fun objectMapper() = jsonMapper

        // Appends a cache-busting timestamp; an unparsable url is returned unchanged.
        private fun addTimestamp(url: String) = runCatching {
            val uri = Uri.parse(url)
                .buildUpon()
                .appendQueryParameter("_", DateTime.now().millis.toString())
                .build()
            return@runCatching uri.toString()
        }.getOrDefault(url)

        // Copies the entries of each row's "value" and "doc" maps into the row itself.
        fun mergeDocs(rows: List<Any?>) = rows.map { row ->
            if (row !is Map<*, *>) return@map row
            // The copy leaves the caller's row untouched; a "value" or "doc" that is not a map is
            // skipped.
            val merged = row.toMutableMap()
            row["value"]?.let { (it as? Map<*, *>)?.let(merged::putAll) }
            // Merged after "value", so on duplicate keys the "doc" entry wins, and both override
            // the row's own keys.
            row["doc"]?.let { (it as? Map<*, *>)?.let(merged::putAll) }
            return@map merged
        }

    }

    /**
     * Takes the account repository, scope and feature flags from ServiceLocator and runs I/O on
     * Dispatchers.IO.
     */
    constructor(mapper: ApiClient, db: PrireRoDB) : this(
        mapper = mapper,
        db = db,
        accountStore = ServiceLocator.repository(),
        scope = ServiceLocator.applicationScope,
        attributes = ServiceLocator.featureFlags,
        dispatcher = Dispatchers.IO
    )

    /**
     * Set only by activate(). Reading it earlier throws UninitializedPropertyAccessException,
     * which is why the two getters below check isInitialized first.
     */
    lateinit var currentEvent: PrireRoEvent

    val hasActiveEvent: Boolean
        get() = ::currentEvent.isInitialized

    /**
     * With no active event, initials are shown by default.
     */
    val shouldShowUserInitials: Boolean
        get() = if (!::currentEvent.isInitialized)
            true
        else
            currentEvent.shouldShowUserInitials

    val brandingCache = BrandingCache<Boolean>()

    val db: PrireRoDB = db
    val scope: CoroutineScope = scope
    val attributes: FeatureFlags = attributes
    val dispatcher: CoroutineDispatcher = dispatcher
    /**
     * Starts empty. It is written asynchronously by updateInvitationToken and read by buildParams.
     */
    val invitationToken = AtomicReference("")

    /**
     * Returns the response as a JSON string after caching it. Returns null for results that are
     * neither Success nor Error, and logs and rethrows the exception on Error.
     */
    suspend fun request(
        method: String,
        url: String,
        body: Map<String, Any?>? = null,
        headers: Map<String, String>,
        noCache: Boolean
    ): String? {
        val header = mutableMapOf<String, String>()
        if (!noCache) {
            header["Cache-Control"] = "no-cache"
        }
        // Caller headers go in last, so they replace any default with the same name.
        header.putAll(headers)

        // A null body gives key 0, so every bodiless request to the same url and event shares one
        // cache entry.
        val key = body?.hashCode() ?: 0

        return when (
            val result = if (method != "POST") {
                withContext(dispatcher) {
                    mapper.get(url, header)
                }
            } else {
                withContext(dispatcher) {
                    mapper.post(url, body, header)
                }
            }
        ) {
            is NetworkResult.Success -> {
                val data = result.data
                // Throws if activate() has not run, even though the network call has already
                // succeeded.
                val eid = currentEvent.appEIDPID
                val response = withContext(dispatcher) {
                    jsonMapper.writeValueAsString(data)
                }
                cacheResponse(DBCachedResponse(url, eid, key, response))
                response
            }
            is NetworkResult.Error -> {
                val exception = result.exception
                ErrorLogger.log(exception)
                throw exception
            }
            else -> null
        }
    }

    /**
     * This and the following raw helpers run on the dispatcher with an empty header map and return
     * whatever ApiClient gives back, without caching.
     */
    suspend fun fetchRaw(url: String): Any? {
        return withContext(dispatcher) {
            mapper.fetchRaw(url, mapOf())
        }
    }

    suspend fun putRaw(url: String, params: Any): Any? {
        return withContext(dispatcher) {
            mapper.putRaw(url, params, mapOf())
        }
    }

    suspend fun getRaw(url: String): Any? {
        return withContext(dispatcher) {
            mapper.getRaw(url, mapOf())
        }
    }

    suspend fun postRaw(url: String): Any? {
        return withContext(dispatcher) {
            mapper.postRaw(url, mapOf())
        }
    }

    suspend fun sendWithParams(
        url: String,
        params: Map<String, Any?> = mapOf(),
        headers: Map<String, Any?> = mapOf()
    ): Any? {
        return withContext(dispatcher) {
            mapper.sendWithParams(url, params, headers)
        }
    }

    suspend fun sendWithMap(url: String, rawData: Map<String, Any?>): Any? {
        return withContext(dispatcher) {
            mapper.sendWithMap(url, rawData, mapOf())
        }
    }

    suspend fun loadRaw(url: String): Any? {
        return withContext(dispatcher) {
            mapper.loadRaw(url, mapOf())
        }
    }

    /**
     * Wraps params with client metadata. The timezone is passed as a TimeZone object, so its
     * serialized form depends on the mapper, and the invitation token is whatever is stored at
     * call time.
     */
    fun buildParams(params: Any) =
        mapOf(
            "params" to params,
            "platform" to "android",
            "env" to "native",
            "timezone" to TimeZone.getDefault(),
            "lang" to Locale.getDefault().toLanguageTag(),
            "version" to "2.18.0",
            "invitationToken" to invitationToken.get()
        )

    fun updateInvitationToken(token: String) {
        // The token is set in a launched coroutine, so a buildParams call right after this one may
        // still see the old token.
        scope.launch {
            withContext(dispatcher) {
                invitationToken.set(token)
            }
        }
    }

    // Removes and returns the stored accounts whose invitations contain the given activation code.
    suspend fun syncAccounts(token: String): List<DBAccount> {
        // first() takes a single snapshot of the stored accounts rather than observing them.
        val accounts = db.getPrireRoDao().observeAccounts().distinctUntilChanged().first()

        val toRemove = accounts.filter { account ->
            when (
                val response = withContext(dispatcher) {
                    // One request per account, made one after another. An account with no token is
                    // queried with "". A failed request counts as no match, so that account is
                    // kept.
                    mapper.getInvitations(account.token ?: "")
                }
            ) {
                is NetworkResult.Success -> response.data.invitations.any { invitation ->
                    invitation.actcode == token || (
                        invitation.invitations?.any { inner ->
                            inner.actcode == token
                        } ?: false
                        )
                }
                else -> false
            }
        }

        // Removal happens only after every account has been checked, one DAO call per matched
        // account.
        toRemove.forEach { removeAccount(it) }

        return toRemove
    }

    suspend fun activate(event: PrireRoEvent) {
        // Assigned first so that request() can cache against this event even while the rest of
        // activation is running.
        currentEvent = event

        brandingCache.update(true)

        val sdkCore = SdkCore.getInstance()
        val anonymizedPid = event.anonymizedPid
        val controller = sdkCore.core.controller
        val userInfoHolder = controller.userInfoHolder
        // The anonymized pid becomes the SDK user id after sanitizing, and the write task is
        // queued on the controller's executor rather than run here.
        userInfoHolder.userId = userInfoHolder.keys.sanitize(anonymizedPid)
        controller.executor.submit(UserInfoWriteTask(controller, controller.userInfoHolder))

        SdkCore.getInstance().core.controller.setAttribute("eid", event.eid)
        SdkCore.getInstance().core.controller.setAttribute("pid", event.anonymizedPid)
        SdkCore.getInstance().core.controller.setAttribute("container", "samsara")
        Datadog.setUserInfo(
            event.anonymizedPid,
            extraInfo = mapOf(
                "eid" to event.eid,
                "region" to event.region
            )
        )

        // Since inTransaction only runs the block, these DAO calls are not atomic as a group.
        inTransaction {
            val dao = db.getPrireRoDao()
            event.activeEvent = true
            val primary = dao.getCurrentEvent()
            // When the DAO's current event equals this one, nothing is written and the activeEvent
            // flag is changed only in memory. Otherwise the previous event is deactivated before
            // the new one is saved.
            if (primary != event) {
                primary?.let { previous ->
                    previous.activeEvent = false
                    dao.updateEvent(previous)
                }

                dao.updateEvent(event)
            }
        }
    }

    suspend fun saveEvent(event: PrireRoEvent) {
        inTransaction {
            db.getPrireRoDao().updateEvent(event)
        }
    }

    /**
     * Loads every stored event and compares activation codes, so an empty table gives false.
     */
    suspend fun hasEvent(code: String): Boolean {
        return inTransaction {
            db.getPrireRoDao().getEvents()
        }.any { it.actCode == code }
    }

    suspend fun insertEvent(event: PrireRoEvent) {
        AppLog.debug("PrireRoEventRepository", "insert event " + event.appEIDPID)

        inTransaction {
            db.getPrireRoDao().insertEvent(event)
        }
    }

    suspend fun saveAccount(account: DBAccount) {
        inTransaction {
            db.getPrireRoDao().saveAccount(account)
        }
    }

    suspend fun removeAccount(account: DBAccount) {
        inTransaction {
            db.getPrireRoDao().removeAccount(account)
        }
    }

    private suspend fun cacheResponse(response: DBCachedResponse) {
        inTransaction {
            db.getPrireRoDao().saveValue(response)
        }
    }

    /**
     * Room's withTransaction (room-ktx) is not on the class path, and runInTransaction cannot wait
     * for the DAO's suspending steps (they run on Room's query threads, which would wait for the
     * transaction's connection): the block runs as it is, each DAO step in its own transaction.
     */
    private suspend fun <T> inTransaction(block: suspend () -> T): T = block()

    /** The current event (the one stored last), each time the stored events change. */
    fun observeCurrentEvent(): LiveData<PrireRoEvent> = db.getPrireRoDao().observeCurrentEvent()

    /** The stored events, newest first, each time they change. */
    fun events(): Flow<List<PrireRoEvent>> = db.getPrireRoDao().observeEvents()

    /** The stored accounts, each time they change. */
    fun accounts(): Flow<List<DBAccount>> = db.getPrireRoDao().observeAccounts()

    /**
     * Takes the first emission of the accounts flow and returns null when no account is stored.
     */
    suspend fun findFirstAccount(): DBAccount? = accounts().first().firstOrNull()

    /** Deletes the stored event. */
    suspend fun removeEvent(event: PrireRoEvent) {
        // Deletes by eid alone and runs outside inTransaction.
        db.getPrireRoDao().deleteEvent(event.eid)
    }

    /**
     * Deletes the stored event of an invitation; its key is "eid-pid", as removing an account gives
     * it for each of the account's invitations. Nothing happens when no stored event has that key.
     */
    suspend fun deleteInvitation(key: String) {
        inTransaction {
            val dao = db.getPrireRoDao()
            // Example: eid "12" and pid "7" match key "12-7", and the match is then deleted by its
            // appEIDPID.
            dao.getEvents().filter { "${it.eid}-${it.pid}" == key }.forEach { dao.deleteByEventId(it.appEIDPID) }
        }
    }

    fun tokenFlow(eid: String): Flow<List<String>> {
        // With the flag off, the flow emits one empty list and completes instead of observing the
        // database.
        return if (attributes.isEnabled())
            db.getPrireRoDao().observeIds(eid)
        else
            flowOf(listOf())
    }
}
