/*
 * Keeps the current event's data fresh and pushes a loaded event into the rest of the app. A read
 * starts directly or after a configured delay through scheduleRefresh. startRead launches a load
 * only when none is running and either the session timeout has passed since the last successful
 * load or the repository's event id differs from the last loaded one. loadEvent runs EventLoader
 * on the given dispatcher, sets the isLoading LiveData true for the run and records the id and
 * time on success. applyEvent updates the repository, analytics, config, navigation, translations
 * and theme, then sends a local broadcast whose action string the companion builds at runtime.
 */
package core

import o.ServiceLocator
import o.MainApplication
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.media.AudioTrack
import android.os.SystemClock
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.TypedValue
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import androidx.lifecycle.LiveData
import com.fasterxml.jackson.databind.JsonNode
import com.prirero.android.contentupdates.ContentUpdateManager
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.helpers.Themer
import com.prirero.android.models.EventTheme
import com.prirero.android.utils.ObjectMapperFactory
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.joda.time.DateTime

/**
 * All dependencies arrive through the private primary constructor; the public constructors below
 * fill them from ServiceLocator.
 */
class EventSessionManager private constructor(
    private val eventRepository: EventRepository,
    private val sessionConfig: SessionConfig,
    private val scope: CoroutineScope,
    private val dispatcher: CoroutineDispatcher,
    private val contentUpdateManager: ContentUpdateManager
) {

    /**
     * Set by execute and consumed by getAndSet in loadEvent, so the next launched load is asked to
     * send analytics once, whether that load succeeds or not.
     */
    private val analyticsPending = AtomicBoolean(false)
    private var loadJob: Job? = null
    /**
     * Set only in the success callback; isExpired measures the timeout from it.
     */
    var lastLoadTime: DateTime? = null
        private set
    /**
     * Backing value for isLoading; it starts false, which startRead requires before it will load.
     */
    private val loading = BrandingCache(false)
    private var refreshJob: Job? = null
    /**
     * Event id of the last successful load, compared by isEventChanged.
     */
    private var lastEid: String? = null

    /**
     * The Byte argument is ignored; loads run on Dispatchers.Main in the application scope.
     */
    constructor(@Suppress("UNUSED_PARAMETER") b: Byte): this(
        eventRepository = ServiceLocator.eventRepository(),
        sessionConfig = ServiceLocator.sessionConfig,
        scope = ServiceLocator.applicationScope,
        dispatcher = Dispatchers.Main,
        contentUpdateManager = ServiceLocator.contentUpdateManager()
    )

    constructor() : this(0.toByte())

    val isLoading: LiveData<Boolean> get() = loading

    /**
     * Requests analytics for the next load without starting one.
     */
    fun execute() {
        analyticsPending.set(true)
    }

    fun cancelReadJob() {
        refreshJob?.cancel()
    }

    fun cancelWriteJob() {
        loadJob?.cancel()
    }

    /**
     * Replaces refreshJob with a new delayed read, so cancelReadJob cancels only the latest
     * scheduled one; after the delay the read still has to pass startRead's checks.
     */
    fun scheduleRefresh(fromEvent: Boolean = false) {
        refreshJob = scope.launch {
            delay(sessionConfig.refreshDelay())
            startRead(fromEvent)
        }
    }

    fun startRead(fromEvent: Boolean) {
        // Skips while a load runs or the value is null; only an exact false lets a read continue.
        if (isLoading.value != false) return

        // Example: with a 300 s timeout and the same eid, a read 200 s after the last success
        // returns here; at 301 s, or once the eid changes, it loads.
        if(isExpired().not() && isEventChanged().not())
            return

        loadEvent(fromEvent)
    }

    /**
     * False while no event is initialized, so an uninitialized repository never counts as changed.
     */
    private fun isEventChanged(): Boolean =
        eventRepository.isEventInitialized && eventRepository.event.eid != lastEid

    fun isExpired(): Boolean {
        // Without a previous load the expiry is measured from the epoch.
        val lastMillis = lastLoadTime?.millis ?: 0L

        // sessionTimeout is taken as seconds: with 300 and a last load at millis T, the session
        // expires once now passes T + 300000. With no load yet, lastMillis is 0, so any ordinary
        // timeout has passed and the first read loads.
        val calculatedTime = lastMillis + sessionConfig.sessionTimeout() * 1000

        return calculatedTime < DateTime.now().millis
    }

    private fun loadEvent(fromEvent: Boolean) {
        // Returns without touching loading when there is no event, so startRead's guard stays
        // open.
        if (!eventRepository.isEventInitialized) return

        loadJob = scope.launch(dispatcher) {
            loading.value = true
            try {
                val provider = EventLoader()
                val endpoint = eventRepository.event.actCode

                // Consumed before the call, so a failed load still clears the request.
                val sendAnalytics = analyticsPending.getAndSet(false)
                // A failure only logs; lastEid and lastLoadTime keep their old values, so the next
                // startRead sees the same expiry and change state and tries again.
                provider.load(
                    endpoint = endpoint,
                    firstStart = true,
                    sendAnalytics = sendAnalytics,
                    fromEvent = fromEvent,
                    failureCallback = { error, code -> ErrorLogger.log(error, "with code: $code") },
                    successCallback = { event ->
                        contentUpdateManager.start(true)
                        lastEid = event.eid
                        lastLoadTime = DateTime.now()
                    }
                )
            } finally {
                // a load that throws or is cancelled (cancelWriteJob) ends the loading too
                loading.value = false
            }
        }
    }

    /**
     * The theme is converted to one JsonNode that feeds both EventTheme and the contrast helper;
     * the navigation bar is styled from activeTheme after eventTheme is set and Themer.refresh has
     * run.
     */
    suspend fun applyEvent(event: PrireRoEvent) {
        eventRepository.updateEvent(event)

        val analyticsSettings = AnalyticsSettings.getInstance()
        analyticsSettings.endpoint = event.analyticsEndpoint
        // Each applied event starts a new random analytics session id.
        analyticsSettings.sessionId = UUID.randomUUID().toString()
        sessionConfig.update(event.dynamicExtensions, event.config)
        // allNavs!! throws NullPointerException when the event has no navigation list, after the
        // repository, analytics and config have already been updated.
        MainApplication.get().setNavigation(event.allNavs!!)

        val themeNode: JsonNode = ObjectMapperFactory.getMapper().valueToTree(event.theme)
        ServiceLocator.translationManager().update(event.i18n)
        ThemeHelper.getInstance().eventTheme = EventTheme(themeNode, false)
        Themer.refresh()
        val contrastModeHelper: ContrastModeHelper = ServiceLocator.contrastModeHelper()
        contrastModeHelper.update(themeNode)
        Themer.applyNavigationBar(ThemeHelper.getInstance().activeTheme().default.path("navigation_bar"))

        // The broadcast action is stored encoded and decoded at runtime.
        val decoded = arrayOfNulls<Any>(1)
        // The arguments are computed from platform calls at runtime and passed with reverse set to
        // true; decodeString writes the String into decoded[0].
        val offset = TextUtils.indexOf("", '0', 0, 0) + 261
        val source = charArrayOf()
        val rotation = (android.os.Process.myPid() shr 22) + 37
        val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
        val length = globalActionKeyTimeout.compareTo(0L) + 59
        decodeString(offset, source, rotation, length, true, decoded)
        // The cast relies on decodeString having filled slot 0; the interned result becomes the
        // action of a broadcast sent through LocalBroadcaster on the application context.
        val action = (decoded[0] as String).intern()
        val intent = Intent(action)
        LocalBroadcaster.getInstance(MainApplication.get() as Context).send(intent)
    }

    private companion object {
        private const val DECODE_KEY = 592630403
        private val METHOD_NAME_DATA = byteArrayOf()

        /** Decodes an encoded string literal and stores it in result[0]. */
        private fun decodeString(
            offset: Int,
            source: CharArray,
            rotation: Int,
            length: Int,
            reverse: Boolean,
            result: Array<Any?>
        ) {
            // DecoderState carries the loop index, the current char and the shift between this
            // method and the reflectively invoked helpers.
            val state = DecoderState()
            var chars = CharArray(length)
            state.index = 0
            // The loop never increments state.index itself, so it ends only if the helper invoked
            // with state in the second reflective call of the body advances it.
            while (state.index < length) {
                state.current = source[state.index]
                // Each source char is offset, then replaced by the result of a static method
                // resolved through ClassResolver, called with the char code and DECODE_KEY.
                chars[state.index] = (offset + state.current.code).toChar()
                val position = state.index
                val encoded = chars[position]
                val decodedChar = try {
                    val complexToFloat = TypedValue.complexToFloat(0)
                    (ClassResolver.resolve(
                        ((if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1) + 36529).toChar(),
                        12 - TextUtils.lastIndexOf("", '0', 0, 0),
                        TextUtils.indexOf("", '0', 0) + 1
                    ) as Class<*>)
                        .getMethod("", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                        .invoke(null, encoded.code, DECODE_KEY) as Char
                } catch (e: Throwable) {
                    // Method.invoke wraps errors in InvocationTargetException; rethrowing the
                    // cause surfaces the helper's own exception.
                    throw e.cause ?: e
                }
                chars[position] = decodedChar
                try {
                    val resolverChar = (9074 - TextUtils.getCapsMode("", 0, 0)).toChar()
                    val minVolume = AudioTrack.getMinVolume()
                    (ClassResolver.resolve(
                        resolverChar,
                        (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1) + 3,
                        AndroidCharacter.getMirror('0').code + 300
                    ) as Class<*>)
                        .getMethod(decodeMethodName(0, 0, 0), Any::class.java, Any::class.java)
                        .invoke(null, state, state)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }

            // Rotates left by rotation: chars[i] becomes copy[i + shift] and the first shift chars
            // move to the end, so length 5 with shift 2 turns abcde into cdeab. A rotation larger
            // than length makes arraycopy throw.
            if (rotation > 0) {
                state.shift = rotation
                val copy = CharArray(length)
                System.arraycopy(chars, 0, copy, 0, length)
                System.arraycopy(copy, 0, chars, length - state.shift, state.shift)
                System.arraycopy(copy, state.shift, chars, 0, length - state.shift)
            }

            // Reverses the whole array; as in the first loop, state.index advances only through
            // the invoked helper.
            if (reverse) {
                val reversed = CharArray(length)
                state.index = 0
                while (state.index < length) {
                    reversed[state.index] = chars[length - state.index - 1]
                    try {
                        val resolverChar = (9074 - ExpandableListView.getPackedPositionGroup(0L)).toChar()
                        val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                        (ClassResolver.resolve(
                            resolverChar,
                            elapsedRealtimeNanos.compareTo(0L) + 2,
                            348 - Color.blue(0)
                        ) as Class<*>)
                            .getMethod(decodeMethodName(0, 0, 0), Any::class.java, Any::class.java)
                            .invoke(null, state, state)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                chars = reversed
            }

            result[0] = String(chars)
        }

        /**
         * Starts from valueSeed * 3 + 104; each next byte is the previous value minus the next
         * METHOD_NAME_DATA entry, read from index 4 - 3 * indexSeed onward, and the bytes are read
         * as ISO-8859-1.
         */
        private fun decodeMethodName(indexSeed: Short, lengthSeed: Short, valueSeed: Short): String {
            // A positive lengthSeed makes length negative and ByteArray throws; with all seeds 0,
            // as both calls here pass, length is 1 and the loop returns after writing the starting
            // value without reading data.
            val length = 1 - lengthSeed * 4
            var index = 4 - indexSeed * 3
            var value = valueSeed * 3 + 104
            val data = METHOD_NAME_DATA
            val out = ByteArray(length)
            var position = -1
            val last = length - 1
            while (true) {
                position++
                out[position] = value.toByte()
                if (position == last) {
                    return String(out, Charsets.ISO_8859_1)
                }
                val b = data[index]
                index++
                value = -b + value
            }
        }
    }
}
