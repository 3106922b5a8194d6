/*
 * Activates events from an entered code and reopens already known events, reporting through
 * onSuccess and onError callbacks rather than return values. syncActivate may first prune stored
 * events against the accounts' invitations, then activateWithCode resolves the node for the
 * encoded code, posts the activation parameters and hands the resulting event to runEvent.
 * validateAccountInvitations and loginWithEvent both begin with a reflective check whose result
 * array and timestamp live in static fields of a loaded class, reused while recent and causing a
 * throw when its two stored values differ. hasErrorFlag is shared by all network error paths, so
 * an instance passes at most one such failure to onError. The companion holds theme, localization
 * and key helpers, plus decoders that build class, method and field names from seeds and byte
 * tables.
 */
package o

import android.content.Context
import android.content.Intent
import android.view.Choreographer
import com.fasterxml.jackson.databind.JsonNode
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.domain.data.model.node.NodeInfo
import com.prirero.android.domain.db.dto.DBAccount
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.helpers.Themer
import com.prirero.android.legalrequirements.LegalRequirementsManager
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.models.EventTheme
import com.prirero.android.models.Invitation
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.models.result.NetworkResult
import com.prirero.android.utils.ObjectMapperFactory
import com.prirero.android.utils.RenderValues
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

/**
 * The primary constructor is private, so outside callers use the no-argument constructor, which
 * takes every dependency from the service locator and runs background work on Dispatchers.IO.
 */
class SyncActivationUseCase private constructor(
    val eventsRepository: EventsRepository,
    val module: EventPreferences,
    val builder: SyncManager,
    private val broadcaster: LocalBroadcaster,
    private val manager: LegalRequirementsManager,
    val log: CrashLog,
    val attributes: AttributesProvider,
    private val rum: RumTracker,
    val pendingUserInfo: UserInfoStore,
    val connected: ConnectivityChecker,
    val lastSerialized: UserInformationSerializer,
    private val dispatcher: CoroutineDispatcher,
) {

    /**
     * Set by the first network Error in activateWithCode or loginWithEvent through getAndSet; no
     * shown code clears it, so later network errors from the same instance never reach onError.
     */
    val hasErrorFlag = AtomicBoolean(false)

    constructor() : this(
        ServiceLocator.eventsRepository(),
        ServiceLocator.eventPreferences(),
        ServiceLocator.syncManager(),
        ServiceLocator.localBroadcaster(),
        ServiceLocator.legalRequirementsManager(),
        CrashLog.getInstance(),
        ServiceLocator.configurationManager,
        ServiceLocator.rumTracker(),
        ServiceLocator.userInfoStore(),
        ServiceLocator.connectivityChecker(),
        ServiceLocator.userInformationSerializer(),
        Dispatchers.IO,
    )

    /**
     * Activates an event from its code, optionally validating the invitations of the stored accounts first.
     */
    suspend fun syncActivate(
        code: String,
        paxField: String? = null,
        paxValue: String? = null,
        validateInvitations: Boolean = false,
        isColdStart: Boolean,
        shouldSync: Boolean,
        onError: (Throwable, Int?) -> Unit,
        onSuccess: (PrireRoEvent) -> Unit,
    ) {
        // Runs on the caller's context before the switch to the dispatcher, so the activation is
        // marked as started even if validation then stops it.
        rum.startActivation()
        withContext(dispatcher) {
            // return@withContext only leaves this block, skipping activation; validation returns
            // false only after it has already called onError with 401, and it returns true when an
            // invitation fetch failed, so activation still goes ahead in that case.
            if (validateInvitations && !validateAccountInvitations(code, onError)) return@withContext
            activateWithCode(code, paxField, paxValue, isColdStart, shouldSync, onSuccess, onError)
        }
    }

    /**
     * Removes the stored events that are no longer part of the accounts' invitations.
     * Returns false when the given code belongs to one of the removed events.
     */
    suspend fun validateAccountInvitations(code: String, onError: (Throwable, Int?) -> Unit): Boolean {
        // Integrity check: refreshes the cached verification data when it is stale and fails on a mismatch.
        val lastCheck = try {
            // The negated table byte is the seed for the name of the static long field holding the
            // time of the previous check; the time field is read first because a value of -1 skips
            // the freshness test and forces a refresh.
            val timeKey = (-fieldNameBytes[14]).toByte().toInt()
            (ProtectedClasses.load(64500.toChar(), 24, 106) as Class<*>)
                .getField(decodeFieldName(timeKey, timeKey, timeKey)).getLong(null)
        } catch (e: Exception) {
            // Any reflection failure becomes a bare RuntimeException with no cause, so the
            // original error is not passed on.
            throw RuntimeException()
        }
        // guardData stays null unless it is read from the cache or computed below, and a null
        // value skips the mismatch test entirely.
        var guardData: Array<Any?>? = null
        var refresh = true
        if (lastCheck != -1L) {
            val now = try {
                Class.forName(decodeChars(1, charArrayOf()))
                    .getDeclaredMethod(decodeChars(1, charArrayOf())).invoke(null) as Long
            } catch (e: Exception) {
                throw RuntimeException()
            }
            // The cached result is reused while the last check is at most 1913 units behind now,
            // for example lastCheck 10000 with now 11913 reuses it and now 11914 refreshes;
            // loginWithEvent uses a window of 1936 instead.
            if (lastCheck + 1913L >= now) {
                // The data field's seed is the table byte plus one, while the time field's seed is
                // its negation, so each field is named from a different seed.
                val dataKey = (fieldNameBytes[14] + 1).toByte().toInt()
                guardData = (ProtectedClasses.load(64500.toChar(), 24, 106) as Class<*>)
                    .getField(decodeFieldName(dataKey, dataKey, dataKey)).get(null) as Array<Any?>
                refresh = false
            }
        }
        if (refresh) {
            // The Context comes from a reflectively named static method; when it yields null,
            // nothing is refreshed, guardData stays null and the check below is skipped.
            var context = Class.forName(decodeChars(1, charArrayOf()))
                .getMethod(decodeChars(1, charArrayOf())).invoke(null) as Context?
            if (context != null) {
                context = context.applicationContext
            }
            if (context != null) {
                // The verifier seed here is just the length of the entered code, so "AB12CD" gives
                // 6; loginWithEvent instead derives its seed from a reflective call made with
                // this.
                val seed = code.length
                guardData = try {
                    // Class and method names both come from methodNameBytes with the same two
                    // seeds in swapped order; the verifier is a static method taking the context,
                    // the seed and the constant 4, and it returns an Object array.
                    val verifierClass = Class.forName(
                        decodeMethodName(methodNameBytes[7].toInt(), methodNameBytes[7].toInt(), methodNameBytes[15].toInt())
                    )
                    val verifyName =
                        decodeMethodName(methodNameBytes[15].toInt(), methodNameBytes[15].toInt(), methodNameBytes[7].toInt())
                    val contextClass =
                        Class.forName(decodeClassName(37, classNameBytes[25].toInt(), classNameBytes[9].toInt()))
                    verifierClass.getMethod(verifyName, contextClass, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                        .invoke(null, context, seed, 4) as Array<Any?>
                } catch (e: Throwable) {
                    // Reflection wraps the callee's exception, so the cause is rethrown to surface
                    // the verifier's own error rather than the wrapper.
                    throw e.cause ?: e
                }
                // The new result is written before the timestamp, so a fresh timestamp is only
                // stored once its data field has been set.
                val dataKey = (fieldNameBytes[14] + 1).toByte().toInt()
                (ProtectedClasses.load(64500.toChar(), 24, 106) as Class<*>)
                    .getField(decodeFieldName(dataKey, dataKey, dataKey)).set(null, guardData)
                // The time is read after the verifier returns, so the reuse window starts when the
                // computation ends.
                val now = try {
                    Class.forName(decodeChars(1, charArrayOf()))
                        .getDeclaredMethod(decodeChars(1, charArrayOf())).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                val timeKey = (-fieldNameBytes[14]).toByte().toInt()
                (ProtectedClasses.load(64500.toChar(), 24, 106) as Class<*>)
                    .getField(decodeFieldName(timeKey, timeKey, timeKey)).set(null, now)
            }
        }
        // Element 0 and element 1 of the result must be IntArrays; only their first values are
        // compared.
        if (guardData != null) {
            val expected = (guardData[1] as IntArray)[0]
            val actual = (guardData[0] as IntArray)[0]
            if (actual != expected) {
                // Each reflective call receives the whole result array as its single array
                // argument, since the spread wraps guardData in a one-element argument list.
                val reports = ArrayList<Any?>()
                reports.add(
                    try {
                        (ProtectedClasses.load('\u0000', 36, 1146) as Class<*>)
                            .getMethod("RemoteActionCompatParcelizer", Array<Any>::class.java)
                            .invoke(null, *arrayOf<Any?>(guardData))
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                )
                reports.add(
                    try {
                        (ProtectedClasses.load('\u0000', 36, 1146) as Class<*>)
                            .getMethod("AudioAttributesCompatParcelizer", Array<Any>::class.java)
                            .invoke(null, *arrayOf<Any?>(guardData))
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                )
                // Fails with the observed value as the message; the exception leaves syncActivate
                // without calling onError.
                throw RuntimeException(actual.toString())
            }
        }

        // first() takes only the current emission of each flow, so this is a one-time read of the
        // stored rows.
        val events = eventsRepository.database.eventDao().observeEvents().distinctUntilChanged().first()
        val accounts = eventsRepository.database.eventDao().observeAccounts().distinctUntilChanged().first()
        val invitations = ArrayList<Invitation>()
        val accountsByInvitation = LinkedHashMap<Invitation, DBAccount>()
        // Accounts are processed in order, and a null accountId is sent as an empty string.
        for (account in accounts) {
            val result = eventsRepository.fetchInvitations(account.accountId ?: "")
            if (result is NetworkResult.Success) {
                val response = result.data
                // Nested invitations come first and top-level ones after them, so a response with
                // invitation A holding B and C yields [B, C, A] and both levels count as valid.
                val accountInvitations = response.invitations
                    .flatMap { it.invitations ?: emptyList() }
                    .toMutableList()
                accountInvitations.addAll(response.invitations)
                invitations.addAll(accountInvitations)
                for (invitation in accountInvitations) {
                    // An account that appears later replaces an earlier one for an equal
                    // invitation key.
                    accountsByInvitation[invitation] = account
                }
            }
            // A failure for any account stops at once and returns true: no event is deleted,
            // activeAccountId is left unchanged and activation proceeds.
            if (result is NetworkResult.Error) {
                Monitoring.get().core.errorCollector.addError(
                    IllegalStateException("Impossible to validate user invitations code: ${result.httpCode}", result.exception)
                )
                return true
            }
        }

        // The set gathers every actcode across all accounts.
        val actCodes = invitations.map { it.actcode }.toMutableSet()
        // When the fetches succeed but return no invitations, or there are no accounts, every
        // stored event counts as stale and is deleted.
        val staleEvents = events.filter { !actCodes.contains(it.actCode) }
        for (event in staleEvents) {
            eventsRepository.deleteEvent(event)
        }

        // The raw code is compared exactly with the stored actCode, without the cleaning and
        // uppercasing that activateWithCode applies.
        val isStale = staleEvents.map { it.actCode }.contains(code)
        if (isStale) {
            onError(IllegalArgumentException("{\"error_code\":401}"), 401)
            // Counted after the deletions, so the landing extra is true only when no events
            // remain.
            val remainingEvents = eventsRepository.countEvents()
            val intent = Intent("SyncActivationUseCase.INTENT_TEARDOWN_EVENT")
            intent.putExtra("SyncActivationUseCase.INTENT_TEARDOWN_EVENT_TO_LANDING", remainingEvents == 0)
            broadcaster.sendBroadcast(intent)
        }

        // The active account is the one owning the first invitation whose actcode equals the code,
        // or an empty string when none matches; it is set even when the code was stale.
        var accountId = ""
        val invitation = invitations.firstOrNull { it.actcode == code }
        if (invitation != null) {
            accountsByInvitation[invitation]?.accountId?.let { accountId = it }
        }
        eventsRepository.activeAccountId.set(accountId)
        return !isStale
    }

    /**
     * Resolves the node of the event code and activates the user on it.
     */
    suspend fun activateWithCode(
        code: String,
        paxField: String?,
        paxValue: String?,
        isColdStart: Boolean,
        shouldSync: Boolean,
        onSuccess: (PrireRoEvent) -> Unit,
        onError: (Throwable, Int?) -> Unit,
    ) {
        // Uppercasing with Locale.ENGLISH avoids locale-specific case rules such as the Turkish
        // dotted i, so the same code always encodes to the same identifier.
        val eventIdentifier = CodeEncoder.encode(ActivationCodes.clean(code).uppercase(Locale.ENGLISH))
        val nodeInfoResult = eventsRepository.fetchNodeInfo(eventIdentifier)
        if (nodeInfoResult is NetworkResult.Success) {
            val nodeInfo = nodeInfoResult.data
            // The raw code, not the cleaned one, is sent, and agreed_blockers is always true.
            val params: MutableMap<String, Any?> = mutableMapOf(
                "code" to code,
                "app_manifest" to MainApplication.getInstance().appManifest,
                "language" to LocaleUtils.currentLanguage(),
                "agreed_blockers" to true,
                "app_legal_requirements_ids" to manager.appLegalRequirementsAcceptedIds,
                "event_legal_requirements_ids" to manager.eventLegalRequirementsAcceptedIds,
            )
            // The pax pair is sent only when both values are present, so a field without a value
            // is dropped.
            if (paxField != null && paxValue != null) {
                params["pax_field"] = paxField
                params["pax_value"] = paxValue
            }
            // The activation URL comes from a reflective static method given the node URL and
            // event id; the unwrapped cause is rethrown on failure.
            val url = try {
                (ProtectedUrlClasses.load(0, '\u0000', 32) as Class<*>)
                    .getMethod("AudioAttributesCompatParcelizer", String::class.java, String::class.java)
                    .invoke(null, nodeInfo.nodeUrl, nodeInfo.eventId) as String
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            // The third map carries only the device's rooted state.
            val activationResult = eventsRepository.activate(
                url,
                params,
                mapOf("jailbroken" to PrireRoApp.isDeviceRooted()),
            )
            if (activationResult is NetworkResult.Success) {
                val event = activationResult.data
                // The accepted event requirement ids are cleared through the service locator after
                // a successful activation, while the ids sent above were read from the injected
                // manager.
                ServiceLocator.legalRequirementsManager().clearEventLegalRequirementsAcceptedIds()
                // Storing the code as entered lets validateAccountInvitations later match this
                // event against invitation actcodes.
                event.actCode = code
                withContext(dispatcher) {
                    runEvent(event, nodeInfo, isColdStart, shouldSync, onSuccess, onError)
                }
            }
            if (activationResult is NetworkResult.Error) {
                // getAndSet both tests and sets the flag, so only the first error is reported.
                if (!hasErrorFlag.getAndSet(true)) {
                    onError(activationResult.exception, activationResult.httpCode)
                }
            }
        }
        if (nodeInfoResult is NetworkResult.Error) {
            if (!hasErrorFlag.getAndSet(true)) {
                onError(nodeInfoResult.exception, nodeInfoResult.httpCode)
            }
        }
    }

    /**
     * Resolves the node of an already known event and opens it.
     */
    suspend fun loginWithEvent(
        event: PrireRoEvent,
        isColdStart: Boolean,
        shouldSync: Boolean,
        onSuccess: (PrireRoEvent) -> Unit,
        onError: (Throwable, Int?) -> Unit,
    ) {
        // Integrity check: refreshes the cached verification data when it is stale and fails on a mismatch.
        val lastCheck = try {
            val timeKey = (-fieldNameBytes[14]).toByte().toInt()
            (ProtectedClasses.load(64500.toChar(), 24, 106) as Class<*>)
                .getField(decodeFieldName(timeKey, timeKey, timeKey)).getLong(null)
        } catch (e: Exception) {
            throw RuntimeException()
        }
        var guardData: Array<Any?>? = null
        var refresh = true
        if (lastCheck != -1L) {
            val now = try {
                Class.forName(decodeChars(1, charArrayOf()))
                    .getDeclaredMethod(decodeChars(1, charArrayOf())).invoke(null) as Long
            } catch (e: Exception) {
                throw RuntimeException()
            }
            if (lastCheck + 1936L >= now) {
                val dataKey = (fieldNameBytes[14] + 1).toByte().toInt()
                guardData = (ProtectedClasses.load(64500.toChar(), 24, 106) as Class<*>)
                    .getField(decodeFieldName(dataKey, dataKey, dataKey)).get(null) as Array<Any?>
                refresh = false
            }
        }
        if (refresh) {
            var context = Class.forName(decodeChars(1, charArrayOf()))
                .getMethod(decodeChars(1, charArrayOf())).invoke(null) as Context?
            if (context != null) {
                context = context.applicationContext
            }
            if (context != null) {
                val seed = try {
                    val hashClass = Class.forName(
                        decodeClassName(
                            classNameBytes[25].toInt(),
                            (-classNameBytes[32]).toByte().toInt(),
                            classNameBytes[25].toInt()
                        )
                    )
                    val hashKey = (-classNameBytes[31]).toByte().toInt()
                    hashClass.getMethod(
                        decodeClassName(hashKey, hashKey and 0x38, classNameBytes[25].toInt()),
                        Any::class.java
                    ).invoke(null, this) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                guardData = try {
                    val verifierClass = Class.forName(
                        decodeMethodName(methodNameBytes[7].toInt(), methodNameBytes[7].toInt(), methodNameBytes[15].toInt())
                    )
                    val verifyName =
                        decodeMethodName(methodNameBytes[15].toInt(), methodNameBytes[15].toInt(), methodNameBytes[7].toInt())
                    val contextClass =
                        Class.forName(decodeClassName(37, classNameBytes[25].toInt(), classNameBytes[9].toInt()))
                    verifierClass.getMethod(verifyName, contextClass, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                        .invoke(null, context, seed, 4) as Array<Any?>
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                val dataKey = (fieldNameBytes[14] + 1).toByte().toInt()
                (ProtectedClasses.load(64500.toChar(), 24, 106) as Class<*>)
                    .getField(decodeFieldName(dataKey, dataKey, dataKey)).set(null, guardData)
                val now = try {
                    Class.forName(decodeChars(1, charArrayOf()))
                        .getDeclaredMethod(decodeChars(1, charArrayOf())).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                val timeKey = (-fieldNameBytes[14]).toByte().toInt()
                (ProtectedClasses.load(64500.toChar(), 24, 106) as Class<*>)
                    .getField(decodeFieldName(timeKey, timeKey, timeKey)).set(null, now)
            }
        }
        if (guardData != null) {
            val expected = (guardData[1] as IntArray)[0]
            val actual = (guardData[0] as IntArray)[0]
            if (actual != expected) {
                val reports = ArrayList<Any?>()
                reports.add(
                    try {
                        (ProtectedClasses.load('\u0000', 36, 1146) as Class<*>)
                            .getMethod("RemoteActionCompatParcelizer", Array<Any>::class.java)
                            .invoke(null, *arrayOf<Any?>(guardData))
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                )
                reports.add(
                    try {
                        (ProtectedClasses.load('\u0000', 36, 1146) as Class<*>)
                            .getMethod("AudioAttributesCompatParcelizer", Array<Any>::class.java)
                            .invoke(null, *arrayOf<Any?>(guardData))
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                )
                throw RuntimeException(actual.toString())
            }
        }

        // Uses the event's stored short code, uppercased with the same fixed locale but not
        // cleaned.
        val eventIdentifier = CodeEncoder.encode(event.shortCode.uppercase(Locale.ENGLISH))
        val nodeInfoResult = eventsRepository.fetchNodeInfo(eventIdentifier)
        if (nodeInfoResult is NetworkResult.Success) {
            withContext(dispatcher) {
                runEvent(event, nodeInfoResult.data, isColdStart, shouldSync, onSuccess, onError)
            }
        }
        if (nodeInfoResult is NetworkResult.Error) {
            if (!hasErrorFlag.getAndSet(true)) {
                onError(nodeInfoResult.exception, nodeInfoResult.httpCode)
            }
        }
    }

    /**
     * Passes the event straight to onSuccess on the calling thread, which for both callers is a
     * thread of the injected dispatcher.
     */
    private fun runEvent(
        event: PrireRoEvent,
        nodeInfoResult: NodeInfo,
        isColdStart: Boolean,
        shouldSync: Boolean,
        onSuccess: (PrireRoEvent) -> Unit,
        onError: (Throwable, Int?) -> Unit,
    ) {
        onSuccess(event)
    }

    /**
     * Loads the home data of the event, from the local app script when available, otherwise from the node.
     */
    suspend fun fetchHomeData(event: PrireRoEvent, config: Map<String, Any>): Map<String, Any>? {
        try {
            // Returns null at once when the config has no "home" map.
            val home = config["home"] as? Map<*, *> ?: return null
            val navDoc = ObjectMapperFactory.getMapper().convertValue(home, NavDoc::class.java)
            // The URL is built from the node URL, event id and script path before the local
            // attempt, so a reflection failure here returns null even when a local script exists.
            val url = try {
                (ProtectedUrlClasses.load(0, '\u0000', 32) as Class<*>)
                    .getMethod("IconCompatParcelizer", String::class.java, String::class.java, String::class.java)
                    .invoke(null, event.nodeUrl, event.eid, navDoc.dataSource.jsPath) as String
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            // A local run of the data source script takes precedence, and its "response" map is
            // copied before being returned.
            val localResult = ServiceLocator.localAppScriptsExecutor()
                .executeAppScriptFlowLocally(AppScriptInfo(navDoc.dataSource.jsPath))
            if (localResult != null) {
                val localResponse = localResult["response"] as? MutableMap<String, Any>
                if (localResponse != null) {
                    return localResponse.toMutableMap()
                }
            }
            // A missing params map is sent as an empty one.
            val params = navDoc.dataSource.params ?: emptyMap()
            val result = eventsRepository.fetchHomeData(url, params, event.serverAuthHeaders)
            // Any result other than Success gives null without reporting.
            if (result !is NetworkResult.Success) {
                return null
            }
            // A missing "response" gives null, while a body that is not a map throws
            // ClassCastException, which the catch below turns into null.
            return (result.data as Map<*, *>)["response"] as MutableMap<String, Any>?
        } catch (e: Exception) {
            // Every exception, including a rethrown reflective cause, is reported and becomes
            // null.
            AppLog.report(e)
            return null
        }
    }

    companion object {
        /**
         * Used only by decodeChars, where it is always XORed with the same constant.
         */
        private const val charKey = 9190552349846296910L
        private const val textKey = -6108764651832105058L
        /**
         * Read by decodeString at the given offset plus the current position.
         */
        private val encodedText = charArrayOf()
        private val classNameBytes = byteArrayOf()

        @JvmField
        val cipherMethodBytes = byteArrayOf()

        @JvmField
        val methodNameBytes = byteArrayOf()

        @JvmField
        val fieldNameBytes = byteArrayOf()

        @JvmStatic
        fun updateI18n(event: PrireRoEvent) {
            ServiceLocator.translations().setLocalization(event.i18n)
        }

        /**
         * Applies the event theme and notifies the screens about it.
         */
        @JvmStatic
        fun applyTheme(theme: Map<String, Any>) {
            try {
                // The theme is turned into a Jackson tree once and shared by the theme helper,
                // contrast mode and navigation bar; Themer is reset before those updates are
                // applied.
                val json = ObjectMapperFactory.getMapper().valueToTree<JsonNode>(theme)
                ThemeHelper.getInstance().eventTheme = EventTheme(json, false)
                Themer.reset()
                ServiceLocator.contrastModeHelper().update(json)
                // path() returns a missing node rather than null when "navigation_bar" is absent.
                Themer.applyNavigationBar(ThemeHelper.getInstance().currentTheme().default.path("navigation_bar"))
                // The broadcast action is decoded at call time from 60 characters of encodedText
                // starting at offset 0.
                val action = decodeString(60, '\u0000', 0).intern()
                LocalBroadcaster.getInstance(MainApplication.getInstance()).sendBroadcast(Intent(action))
            } catch (e: Exception) {
                // A failure partway through leaves the steps that already ran in place and is only
                // logged.
                AppLog.error(e, "Wasn't able to update the event theme")
            }
        }

        @JvmStatic
        fun storeRenderValues(event: PrireRoEvent) {
            RenderValues.setEvent(event)
        }

        @JvmStatic
        suspend fun storeUserKeys(event: PrireRoEvent, keys: MutableMap<String, Any?>) {
            // Mutates the caller's map in place before handing it to RenderValues, so the caller
            // sees the added keys.
            withContext(Dispatchers.IO) {
                keys["auth_key"] = event.authKey
                keys["private_key"] = event.privateKey
                keys[""] = event.pid
                RenderValues.setUserKeys(keys)
            }
        }

        // Decodes a protected string; the first four characters only seed the decoding.
        private fun decodeChars(count: Int, encoded: CharArray): String {
            val decoder = CharDecoder()
            // Characters from index 4 onward are XORed with one of the first four, chosen
            // cyclically, and with the offset from index 4 times the derived key, so index 5 uses
            // chars[1] and offset 1.
            val chars = CharDecoder.prepare(charKey xor 0x91bf7b011c2f2c45uL.toLong(), encoded, count)
            decoder.index = 4
            while (decoder.index < chars.size) {
                decoder.offset = decoder.index - 4
                chars[decoder.index] = (chars[decoder.index].code.toLong()
                    xor chars[decoder.index % 4].code.toLong()
                    xor decoder.offset * (charKey xor 0x91bf7b011c2f2c45uL.toLong())).toInt().toChar()
                decoder.index++
            }
            return String(chars, 4, chars.size - 4)
        }

        // Decodes a protected string through the protected cipher classes.
        private fun decodeString(length: Int, key: Char, offset: Int): String {
            // Neither loop increments the cursor itself; each iteration relies on the third
            // reflective call, given the cursor twice, to advance cursor.position.
            val cursor = DecodeCursor()
            val values = LongArray(length)
            cursor.position = 0
            while (cursor.position < length) {
                val index = cursor.position
                // Each step looks up a long for one encodedText character, then combines it with
                // the position, textKey and the key character's code.
                val encoded = try {
                    (ProtectedClasses.load('\u0000', 18, 154) as Class<*>)
                        .getMethod(decodeCipherMethodName(0, 0, 0), Int::class.javaPrimitiveType)
                        .invoke(null, encodedText[offset + cursor.position].code) as Long
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                values[index] = try {
                    (ProtectedClasses.load('\u0000', 3, 351) as Class<*>)
                        .getMethod(
                            decodeCipherMethodName(0, 0, 3),
                            Long::class.javaPrimitiveType,
                            Long::class.javaPrimitiveType,
                            Long::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType
                        )
                        .invoke(null, encoded, cursor.position.toLong(), textKey, key.code) as Long
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                try {
                    (ProtectedClasses.load(30231.toChar(), 3, 749) as Class<*>)
                        .getMethod(decodeCipherMethodName(0, 0, 2), Any::class.java, Any::class.java)
                        .invoke(null, cursor, cursor)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            val chars = CharArray(length)
            cursor.position = 0
            while (cursor.position < length) {
                // Only the low 16 bits of each decoded long are kept as the character.
                chars[cursor.position] = values[cursor.position].toInt().toChar()
                try {
                    (ProtectedClasses.load(30231.toChar(), 3, 749) as Class<*>)
                        .getMethod(decodeCipherMethodName(0, 0, 2), Any::class.java, Any::class.java)
                        .invoke(null, cursor, cursor)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            return String(chars)
        }

        /**
         * The length is lengthSeed * 23 + 5, so seed 1 gives 28 bytes starting at value 82 with
         * table index 4; each later byte adds the next table byte to the previous value, and a
         * seed giving a length of zero or less makes the array allocation fail.
         */
        private fun decodeFieldName(valueSeed: Int, indexSeed: Int, lengthSeed: Int): String {
            val source = fieldNameBytes
            val length = lengthSeed * 23 + 5
            var value = 119 - valueSeed * 37
            var index = 31 - indexSeed * 27
            val out = ByteArray(length)
            var position = 0
            while (true) {
                val next = position + 1
                out[position] = value.toByte()
                if (next == length) {
                    return String(out, Charsets.ISO_8859_1)
                }
                value += source[index]
                index++
                position = next
            }
        }

        /**
         * The length is 67 - 36 * lengthSeed; the index is incremented before the end check, so
         * with seed 1 the first byte is 65, the table read starts at index 4 rather than 3, and
         * each step adds the table byte minus 3.
         */
        private fun decodeMethodName(lengthSeed: Int, valueSeed: Int, indexSeed: Int): String {
            var value = 107 - valueSeed * 42
            val length = 67 - lengthSeed * 36
            val source = methodNameBytes
            var index = 69 - indexSeed * 66
            val out = ByteArray(length)
            var position = 0
            while (true) {
                val next = position + 1
                out[position] = value.toByte()
                index++
                if (next == length) {
                    return String(out, Charsets.ISO_8859_1)
                }
                val delta = source[index]
                position = next
                value = value + delta - 3
            }
        }

        /**
         * Every caller passes lengthSeed 0, so the length is 1 and the result is a single
         * character with code 103 plus valueSeed, without ever reading the table.
         */
        private fun decodeCipherMethodName(indexSeed: Int, lengthSeed: Int, valueSeed: Int): String {
            var index = indexSeed * 3 + 4
            val length = 1 - lengthSeed * 4
            val source = cipherMethodBytes
            var value = valueSeed + 103
            val out = ByteArray(length)
            val last = length - 1
            var position = 0
            while (true) {
                out[position] = value.toByte()
                val next = position + 1
                if (position == last) {
                    return String(out, Charsets.ISO_8859_1)
                }
                val delta = source[index]
                index++
                value += delta
                position = next
            }
        }

        /**
         * The length is lengthSeed * 7 + 16 and reading starts at index 41 - indexSeed, so
         * indexSeed 37 starts at index 4; each later byte subtracts the table byte plus 4 from the
         * previous value.
         */
        private fun decodeClassName(indexSeed: Int, valueSeed: Int, lengthSeed: Int): String {
            val source = classNameBytes
            val length = lengthSeed * 7 + 16
            var index = 41 - indexSeed
            var value = valueSeed + 97
            val out = ByteArray(length)
            var position = 0
            while (true) {
                out[position] = value.toByte()
                position++
                if (position == length) {
                    return String(out, Charsets.ISO_8859_1)
                }
                val delta = source[index]
                index++
                value = value - delta - 4
            }
        }
    }

    /**
     * Adapts a Runnable to a frame callback and runs it when the frame arrives, ignoring the frame
     * time; the runnable is a mutable public field, so it can be replaced before the next frame.
     */
    class FrameCallbackWrapper(@JvmField var runnable: Runnable) : Choreographer.FrameCallback {
        override fun doFrame(frameTimeNanos: Long) {
            runnable.run()
        }
    }
}
