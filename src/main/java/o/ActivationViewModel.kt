/*
 * Runs the activation of an event from a code and reports each stage to the UI as SyncEvent values
 * on a shared flow that replays the latest one. A code longer than four characters goes to
 * EventActivator. Failures become ErrorSync values with an app error code and message key, or an
 * offline result when the network is unreachable and a stored event may be used. Success runs
 * setup steps in a fixed order and ends with a LoadingCompleteSync carrying the nav document. When
 * opened from the login screen, every outcome is also sent to analytics as a login event with an
 * Ok or Ko state.
 */
package o

import android.graphics.Color
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Process
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.contentupdates.ContentUpdateManager
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.domain.data.model.node.NodeInfo
import com.prirero.android.dto.ServiceErrorInfo
import com.prirero.android.fragments.sync.data.ErrorSync
import com.prirero.android.fragments.sync.data.EventLoadingSync
import com.prirero.android.fragments.sync.data.LoadingCompleteSync
import com.prirero.android.fragments.sync.data.OfflineSync
import com.prirero.android.fragments.sync.data.StartActivationSync
import com.prirero.android.fragments.sync.data.SyncEvent
import com.prirero.android.models.ActivationInfo
import com.prirero.android.models.DeviceStatus
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.tasks.BackEndTask
import com.prirero.android.utils.ObjectMapperFactory
import com.prirero.android.utils.analytics.events.ActivationEvent
import com.prirero.android.utils.analytics.events.Event
import com.prirero.android.utils.analytics.events.LoginEvent
import com.prirero.android.utils.analytics.properties.LoginProperty
import java.net.UnknownHostException
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import app.AnalyticsTracker
import shared.ErrorLogger

/**
 * Activation starts from init unless skipStartup is set, so collaborators passed as defaults must
 * be usable at construction time; tests can pass skipStartup to construct without side effects.
 */
class ActivationViewModel(
    activationCode: String,
    private val paxFieldLabel: String? = null,
    private val paxFieldValue: String? = null,
    private val openFromLoginScreen: Boolean,
    loadOfflineData: Boolean? = null,
    private val repository: EventDao = ServiceLocator.eventDao(),
    private val attributes: ActivationAttributes = ServiceLocator.defaultAttributes.value,
    private val contentUpdateManager: ContentUpdateManager = ServiceLocator.contentUpdateManager(),
    skipStartup: Boolean = false
) : ViewModel() {
    /**
     * Shadows the constructor parameter so that startActivation can replace the code it validates
     * and sends.
     */
    private var activationCode: String = activationCode

    /**
     * With replay of 1, an observer that subscribes late, for example after a configuration
     * change, still receives the most recent stage instead of nothing.
     */
    private val events = MutableSharedFlow<SyncEvent>(replay = 1)

    init {
        if (!skipStartup) {
            startActivation(this.activationCode)
        }
    }

    /**
     * Each call returns a new LiveData that collects the shared flow while it is active, and the
     * replay hands it the latest event on start.
     */
    fun getSyncEvents(): LiveData<SyncEvent> {
        return events.asLiveData()
    }

    /**
     * Both values must be present, so a label without a value counts as a plain activation, and
     * failures are reported with 1100 rather than 1175.
     */
    private fun hasPaxFields(): Boolean {
        return paxFieldValue != null && paxFieldLabel != null
    }

    class ViewModelFactory(private val bundle: Bundle?) : ViewModelProvider.Factory {

        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // A null bundle throws here, so the fragment must always supply arguments.
            val args = bundle!!
            // A missing code becomes the empty string, which fails validateCode because its length
            // is not above four.
            val activationCode: String = args.getString("activation_code_arg", "")
            val paxFieldLabel = args.getString("pax_field_label_arg")
            val paxFieldValue = args.getString("pax_field_value_arg")
            val openFromLoginScreen = args.getBoolean("open_from_login_screen")
            // Absent boolean arguments read as false.
            val loadOfflineData = args.getBoolean("load_offline_data")
            return ActivationViewModel(activationCode, paxFieldLabel, paxFieldValue, openFromLoginScreen,
                loadOfflineData) as T
        }
    }

    /**
     * Emission is launched in viewModelScope, so callers need not be suspending, and emissions
     * stop once the ViewModel is cleared.
     */
    fun emit(event: SyncEvent) {
        viewModelScope.launch {
            events.emit(event)
        }
    }

    /**
     * Prefers the error code from a JSON ServiceErrorInfo body in the throwable's message over the
     * caller's code, maps it to an app code and message key, and emits the ErrorSync before
     * returning. For example, caller code 500 with a body carrying 2101 yields 1150 and the
     * invalid-code key, not 1158.
     */
    private fun mapError(error: Throwable, errorCode: Int?, hasEvents: Boolean): BackEndTask.BackEndException? {
        var code = errorCode
        var serviceErrorInfo: ServiceErrorInfo? = null
        try {
            val mapper = ObjectMapperFactory.getMapper()
            // A null message parses as an empty string, which makes the mapper throw; the error is
            // logged and the caller's code is kept.
            val message = error.message ?: ""
            serviceErrorInfo = mapper.readValue(message, object : TypeReference<ServiceErrorInfo>() {})
        } catch (e: Exception) {
            ErrorLogger.logError(e)
        }
        if (serviceErrorInfo != null) {
            val infoCode = serviceErrorInfo.errorCode
            if (infoCode != null) {
                code = infoCode
            }
        }
        val exception = when (code) {
            2100 -> BackEndTask.BackEndException(1152, "instantiation.invalid_activation_code")
            2101 -> BackEndTask.BackEndException(1150, "instantiation.invalid_activation_code")
            2104 -> BackEndTask.BackEndException(1171, "instantiation.invalid_activation_code")
            2102 -> BackEndTask.BackEndException(1153, "instantiation.activation_assistance_noretry")
            2103 -> BackEndTask.BackEndException(1151, "instantiation.manifest_incompatibility")
            2105 -> BackEndTask.BackEndException(2105, "instantiation.activation_wrong_information")
            2111 -> BackEndTask.BackEndException(1176, "instantiation.user_expired")
            2106 -> BackEndTask.BackEndException(1177, "instantiation.event_not_ready")
            400 -> BackEndTask.BackEndException(1150, "instantiation.invalid_activation_code")
            401 -> BackEndTask.BackEndException(1152, "instantiation.invalid_activation_code")
            412, 405 -> BackEndTask.BackEndException(1151, "instantiation.manifest_incompatibility")
            500 -> BackEndTask.BackEndException(1158, "instantiation.activation_assistance")
            502 -> BackEndTask.BackEndException(1157, "instantiation.activation_assistance")
            504 -> BackEndTask.BackEndException(1156, "instantiation.activation_assistance")
            else -> {
                // A listed code would have been matched above, so this covers a server code that
                // has no mapping: a body code of 2200 is passed through as 2200 with the
                // assistance key. With no body code and an unlisted or null caller code, the
                // result is 1154.
                val infoCode = serviceErrorInfo?.errorCode
                if (infoCode != null) {
                    BackEndTask.BackEndException(infoCode, "instantiation.activation_assistance")
                } else {
                    BackEndTask.BackEndException(1154, "instantiation.activation_assistance")
                }
            }
        }
        emit(ErrorSync(exception.errorCode, exception.detail, hasEvents))
        return exception
    }

    /**
     * Only length is checked. "ABCDE" passes, while "ABCD" fails, which emits an ErrorSync and
     * records a failed login. The hasEvents flag is forwarded so the error screen can tell whether
     * stored events already exist.
     */
    fun validateCode(activationCode: String, hasEvents: Boolean): Boolean {
        if (activationCode.length > 4) {
            return true
        }
        // With both pax fields present, a short code is reported as wrong information (1175)
        // rather than an invalid code (1100).
        val code = if (hasPaxFields()) 1175 else 1100
        if (code == 1100) {
            reportError(1100, "instantiation.invalid_activation_code", hasEvents = hasEvents)
        } else {
            reportError(1175, "instantiation.activation_wrong_information", hasEvents = hasEvents)
        }
        logLogin(code)
        return false
    }

    fun finishLoading(navDoc: NavDoc) {
        emit(LoadingCompleteSync(navDoc))
    }

    /**
     * The logged failure never carries a throwable, and an empty logMessage becomes a generic text
     * in logFailure.
     */
    private fun reportError(errorCode: Int, messageKey: String, logMessage: String = "", hasEvents: Boolean) {
        emit(ErrorSync(errorCode, messageKey, hasEvents))
        logFailure(logMessage, null)
    }

    /**
     * Everything after the code assignment runs in a coroutine, so the count of stored events is
     * read before validation and the same hasEvents value is attached to every error this
     * activation reports.
     */
    private fun startActivation(code: String) {
        activationCode = code
        viewModelScope.launch {
            val hasEvents = repository.countEvents() > 0
            if (validateCode(activationCode, hasEvents)) {
                // StartActivationSync is emitted before EventLoadingSync, so observers see the
                // start of activation before the loading state.
                emit(StartActivationSync())
                emit(EventLoadingSync())
                EventActivator().activate(
                    activationCode,
                    paxFieldLabel,
                    paxFieldValue,
                    forceReload = false,
                    silent = false,
                    onError = { error: Throwable, errorCode: Int? ->
                        viewModelScope.launch {
                            // Without network, fall back to the stored event if offline use is allowed.
                            if (error is UnknownHostException && repository.getCurrentEvent() != null) {
                                // The stored event is placed in the event holder and repository
                                // before loadNavDoc runs, because loadNavDoc falls back to that
                                // event's "home" config when the cache has no nav document.
                                val event = repository.getCurrentEvent()
                                if (event != null) {
                                    ServiceLocator.eventHolder().event = event
                                    ServiceLocator.eventRepository().currentEvent = event
                                    val navDoc = loadNavDoc()
                                    if (navDoc != null) {
                                        // Offline use needs both a nav document and the attribute
                                        // permitting it. Otherwise control falls through to the
                                        // normal error mapping, and the stored event stays set in
                                        // the holder.
                                        val offlineNavDoc = if (attributes.isOfflineAllowed()) navDoc else null
                                        if (offlineNavDoc != null) {
                                            emit(OfflineSync(offlineNavDoc))
                                            // Returning here skips error mapping, so an offline
                                            // fallback records no failed login.
                                            return@launch
                                        }
                                    }
                                }
                            }
                            // mapError has already emitted the ErrorSync; this only adds the
                            // failed-login analytics with the mapped code.
                            val exception = mapError(error, errorCode, hasEvents)
                            if (exception != null) {
                                logLogin(exception.errorCode)
                            } else {
                                logLogin(1105)
                                reportError(1105, "instantiation.activation_assistance", hasEvents = hasEvents)
                            }
                        }
                    },
                    onSuccess = { event: PrireRoEvent ->
                        updateDeviceStatus()
                        logActivationEvent(event)
                        logLoginIfNeeded()
                        preloadScripts()
                        openSignal()
                        contentUpdateManager.start(true)
                        val navDoc = loadNavDoc()
                        if (navDoc != null) {
                            // Reached only after the status update, analytics, scripts, signal
                            // connection and content update start, so the UI switches only once
                            // those calls have returned.
                            finishLoading(navDoc)
                        } else {
                            // A successful activation without a usable nav document is still
                            // reported to the user as an assistance error with 1105.
                            reportError(1105, "instantiation.activation_assistance", hasEvents = hasEvents)
                        }
                    }
                )
            }
        }
    }

    /**
     * Records a successful login (state Ok, no error code) only for activations opened from the
     * login screen.
     */
    private fun logLoginIfNeeded() {
        if (openFromLoginScreen) {
            val tracker = AnalyticsTracker.instance()
            val type = if (hasPaxFields()) ActivationInfo.Type.StandardPlus else ActivationInfo.Type.Standard
            val appId = MainApplication.instance().branding
            val state = LoginProperty.State.Ok
            val event: Event = LoginEvent(type, appId, state)
            if (AnalyticsTracker.isValidEvent(event)) {
                // The do-not-track check comes after validation, so an invalid event is dropped
                // either way and a valid one only when tracking is allowed.
                if (AnalyticsTracker.isDoNotTrack) {
                    return
                }
                tracker.track(event)
            }
        }
    }

    /**
     * The failure counterpart of logLoginIfNeeded: the same type and branding, with state Ko and
     * the given error code, which may be null.
     */
    fun logLogin(errorCode: Int?) {
        if (openFromLoginScreen) {
            val tracker = AnalyticsTracker.instance()
            val type = if (hasPaxFields()) ActivationInfo.Type.StandardPlus else ActivationInfo.Type.Standard
            val appId = MainApplication.instance().branding
            val state = LoginProperty.State.Ko
            val event: Event = LoginEvent(type, appId, state, errorCode)
            if (AnalyticsTracker.isValidEvent(event)) {
                if (AnalyticsTracker.isDoNotTrack) {
                    return
                }
                tracker.track(event)
            }
        }
    }

    companion object {
        /**
         * Combined with another constant in decrypt to form the decoder key, and passed on its own
         * to each per-character decode call.
         */
        private const val STRING_KEY = -6371836756016583831L

        private val METHOD_NAME_BYTES = byteArrayOf()

        /**
         * Sends the activated event's eid and pid with the app branding; it is dropped if invalid
         * or if do-not-track is set.
         */
        private fun logActivationEvent(prireRoEvent: PrireRoEvent) {
            val tracker = AnalyticsTracker.instance()
            val event: Event = ActivationEvent(prireRoEvent.eid, prireRoEvent.pid, MainApplication.instance().branding)
            if (AnalyticsTracker.isValidEvent(event) && !AnalyticsTracker.isDoNotTrack) {
                tracker.track(event)
            }
        }

        /**
         * Returns null instead of throwing, so callers treat a missing or unconvertible document
         * as an error with 1105.
         */
        private fun loadNavDoc(): NavDoc? {
            try {
                // The cache key is a string decoded at run time. Interning it does not change the
                // map lookup, which uses string equality.
                val navDocMap = MainApplication.docCache.read()[
                    decrypt(ExpandableListView.getPackedPositionGroup(0L), charArrayOf()).intern()]
                if (navDocMap != null) {
                    return ObjectMapperFactory.getMapper().convertValue(navDocMap, NavDoc::class.java)
                }
                // the event's own home nav (its config's "home") when the cache answers none
                val fallbackMap = MainApplication.docCache.read()[
                    decrypt(ViewConfiguration.getTapTimeout() shr 16, charArrayOf()).intern()]
                    ?: ServiceLocator.eventHolder().event?.config?.get("home")
                // If both the second cache key and the event's "home" are absent, the non-null
                // assertion throws, and the catch below turns that into a null result.
                return ObjectMapperFactory.getMapper().convertValue(fallbackMap!!, NavDoc::class.java)
            } catch (e: Exception) {
                ErrorLogger.logError(e)
                return null
            }
        }

        /**
         * Only a NullPointerException is caught, so any other failure from the scripts executor
         * propagates out of the onSuccess callback.
         */
        private fun preloadScripts() {
            try {
                ServiceLocator.appScriptsExecutor().executeOnLoadAppScripts()
            } catch (e: NullPointerException) {
                // the scripts' URL comes from a class lookup that answers null in this build (its
                // table ships empty): the event opens without its on-load scripts
                ErrorLogger.logError(e)
            }
        }

        /**
         * The connection is opened with a null first argument and true; as with preloadScripts,
         * only a NullPointerException is absorbed.
         */
        private fun openSignal() {
            try {
                ServiceLocator.signalManager().connect(null, true)
            } catch (e: NullPointerException) {
                // the socket's URL comes from a class lookup that answers null in this build (its
                // table ships empty): the event opens without its signal socket
                ErrorLogger.logError(e)
            }
        }

        private fun updateDeviceStatus() {
            DeviceStatus.updateDeviceStatusDocument()
        }

        /**
         * Substitutes a generic message so the log entry always has text under the
         * ActivationViewModel tag.
         */
        private fun logFailure(message: String, error: Throwable?) {
            if (message.isEmpty()) {
                ErrorLogger.logError("ActivationViewModel", "activation failed", error)
            } else {
                ErrorLogger.logError("ActivationViewModel", message, error)
            }
        }

        // Decodes an encrypted string constant at run time.
        private fun decrypt(seed: Int, data: CharArray): String {
            // The state carries the running index and the seed shared across the reflective calls;
            // chars holds a four-character header followed by the encoded text.
            val state = DecoderState()
            val chars = DecoderState.prepare(STRING_KEY xor -0x6e4084fee3d0d3bbL, data, seed)
            // The first four characters are skipped because they act as the mixing key,
            // chars[index % 4], and are cut from the result.
            state.index = 4
            // The loop ends only when state.index reaches chars.size, and within this method the
            // index changes only through the reflective calls on state.
            while (state.index < chars.size) {
                val zero: Byte = 0
                val minusOne = (zero - 1).toByte()
                val buffer = (try {
                    val elapsedCpuTime = Process.getElapsedCpuTime()
                    val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
                    val length = PointF.length(0.0f, 0.0f)
                    // The helper class is chosen by ClassResolver.resolve from a character and two
                    // integers, each built at run time from a platform call plus a fixed offset.
                    val cipherClass = ClassResolver.resolve(
                        (java.lang.Long.signum(elapsedCpuTime) + 50464).toChar(),
                        java.lang.Long.signum(zoomControlsTimeout) + 2,
                        (if (length > 0.0f) 1 else if (length == 0.0f) 0 else -1) + 852
                    ) as Class<*>
                    cipherClass.getMethod(
                        methodName(zero.toInt(), minusOne.toInt(), (minusOne + 1).toByte()),
                        Any::class.java, Any::class.java, Any::class.java
                    ).invoke(null, state, state, chars)
                } catch (e: Throwable) {
                    // Reflection wraps exceptions thrown inside the invoked method, so the cause
                    // is rethrown to surface the real failure; if there is none, the exception
                    // itself is rethrown.
                    throw e.cause ?: e
                }) as CharArray
                // The position is captured before any further reflective call so that the decoded
                // character lands at the index it was computed for.
                val position = state.index
                // Each encoded character is XOR-ed with one of the four header characters, which
                // repeat every four positions.
                val mixed = (chars[state.index].code xor chars[state.index % 4].code).toLong()
                val stateKey = state.seed
                val globalKey = STRING_KEY
                val decoded = (try {
                    (ClassResolver.resolve(
                        (ViewConfiguration.getKeyRepeatDelay() shr 16).toChar(),
                        17 - Process.getGidForName(""),
                        Drawable.resolveOpacity(0, 0) + 172
                    ) as Class<*>).getMethod(
                        methodName(zero.toInt(), minusOne.toInt(), (-minusOne).toByte()),
                        Long::class.javaPrimitiveType, Long::class.javaPrimitiveType, Long::class.javaPrimitiveType
                    ).invoke(null, mixed, stateKey, globalKey)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }) as Char
                buffer[position] = decoded
                try {
                    (ClassResolver.resolve(
                        (36528 - ExpandableListView.getPackedPositionChild(0L)).toChar(),
                        (ViewConfiguration.getWindowTouchSlop() shr 8) + 13,
                        -16777216 - Color.rgb(0, 0, 0)
                    ) as Class<*>).getMethod("", Any::class.java, Any::class.java).invoke(null, state, state)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // The result drops the four header characters, so an input of n characters yields a
            // string of n minus 4.
            return String(chars, 4, chars.size - 4)
        }

        // Builds a reflective method name from the encoded name table.
        private fun methodName(lengthSeed: Int, offset: Int, valueSeed: Byte): String {
            // A lengthSeed of 0, as every caller here passes, gives a length of 1.
            val length = 1 - lengthSeed * 3
            var value = 119 - valueSeed * 52
            val table = METHOD_NAME_BYTES
            // The table read starts past the offset. Because source is incremented before its
            // first use, an offset of -1 first reads index 5.
            var source = offset + 4
            val out = ByteArray(length)
            var position = -1
            val last = length - 1
            while (true) {
                position++
                source++
                out[position] = value.toByte()
                // With a length of 1, the first byte is written and returned before the table is
                // ever indexed.
                if (position == last) {
                    // The bytes are decoded with a high byte of 0, so each byte becomes one
                    // character in the range 0 to 255.
                    return java.lang.String(out, 0).toString()
                }
                // Each following byte is the previous value plus the next table entry, and the
                // running Int is narrowed to a byte when it is stored.
                value += table[source]
            }
        }
    }
}
