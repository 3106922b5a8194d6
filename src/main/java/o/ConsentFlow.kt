/*
 * Opens an event by attaching its node info, running a preparer that may cancel the flow, then
 * starting four network and extras loads at once and awaiting them together. Session, user and
 * bootstrap results are applied to the event in that order, and each failure goes through one
 * shared flag so only the first error reaches onError. The bootstrap success path alone merges
 * navs and a nav override, publishes the event, reloads beacon config, starts the analytics queue
 * and calls onComplete. The companion rebuilds string constants by calling char-mapping methods
 * found by reflection.
 */
package o

import android.graphics.Color
import android.os.SystemClock
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView

import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.domain.data.model.node.NodeInfo
import com.prirero.android.models.DeviceStatus
import com.prirero.android.models.result.NetworkResult

import java.util.LinkedHashMap
import java.util.UUID

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

/**
 * Opens an event: fetches session, user and bootstrap data in parallel,
 * applies them to the event and reports only the first failure.
 */
class ConsentFlow(
    private val event: PrireRoEvent,
    private val info: NodeInfo,
    private val consent: EventLoader,
    private val onError: (error: Throwable?, httpCode: Int?) -> Unit,
    private val userRequestFlag: Boolean,
    private val extraFlag: Boolean,
    private val onComplete: (PrireRoEvent) -> Unit,
) {

    /**
     * Must run inside a coroutine whose scope owns the async loads; an exception thrown by any
     * fetch surfaces at its await and ends the flow there.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        event.setNodeInfo(info)
        var running = true
        val setLoading = consent.preparer()
        // The callback clears running; the check below only sees that if prepare invokes it before
        // returning, and then nothing is fetched or reported.
        setLoading.prepare(event) { running = false }
        if (!running) {
            return
        }

        val nodeUrl = event.nodeUrl
        val eid = event.eid
        val pid = event.pid
        val authHeaders = event.serverAuthHeaders
        // A new map is built so that adding the device headers leaves the event's own auth header
        // map unchanged.
        val headers = LinkedHashMap<String, Any?>()
        headers.putAll(authHeaders)
        headers["User-Agent"] = DeviceInfo.instance().userAgent()
        headers["jailbroken"] = DeviceInfo.isJailbroken()
        // Runs before the fetches start, so the device status update is not overlapped by them.
        DeviceStatus.updateDeviceStatusDocument()

        // All four loads are started before any await, so they run concurrently on the given
        // scope.
        val deferredSession = scope.async {
            consent.fetchSession(nodeUrl, eid, headers)
        }
        val deferredUser = scope.async {
            consent.fetchUser(nodeUrl, eid, pid, userRequestFlag, headers)
        }
        val deferredBootstrap = scope.async {
            consent.fetchBootstrap(nodeUrl, eid, headers)
        }
        val deferredExtra = scope.async {
            consent.loadExtras(eid, pid, extraFlag, nodeUrl, event)
        }

        // Awaits are ordered but the loads already run in parallel; the extras result is not used,
        // only waited for.
        val sessionResult = deferredSession.await()
        val userResult = deferredUser.await()
        val bootstrapResult = deferredBootstrap.await()
        deferredExtra.await()

        if (sessionResult is NetworkResult.Success) {
            event.setSessionData(sessionResult.data)
        }
        // Reported after applying, so a success is stored first and an error is passed on only if
        // no earlier one was.
        reportError(sessionResult)

        if (userResult is NetworkResult.Success) {
            // A mutable copy is stored both on the event and through storeUser, so both see the
            // same map.
            val userData = userResult.data.toMutableMap()
            event.setUser(userData)
            EventLoader.storeUser(event, userData)
        }
        reportError(userResult)

        if (bootstrapResult is NetworkResult.Success) {
            val bootstrapData: Map<String, Any?> = bootstrapResult.data
            event.setBootstrapData(bootstrapData)
            val analyticsEvent = consent.analyticsEvent()
            analyticsEvent.endpoint = event.analyticsEndpoint
            // A fresh random id is made on every successful bootstrap, so each opened event starts
            // a new analytics session.
            analyticsEvent.sessionId = UUID.randomUUID().toString()
            @Suppress("UNCHECKED_CAST")
            val navsMap = bootstrapData["navs"]!! as MutableMap<String, Any?>
            val analyticsConfig = consent.analyticsConfig()
            analyticsConfig.apply(event.dynamicExtensions, event.config)
            event.setAllNavs(navsMap)
            // The cache is written before the override below is merged into navsMap.
            MainApplication.docCache.write(navsMap)
            consent.eventSetup().run(event)

            @Suppress("UNCHECKED_CAST")
            EventLoader.applyBootstrapSection(
                bootstrapData[decodeString(intArrayOf(), byteArrayOf(), true).intern()]!! as Map<String, Any?>
            )

            // An override may replace parts of one nav, picked by its id.
            val navOverride = consent.loadNavOverride(event, event.eventConfig)
            if (navOverride != null) {
                // The nav id is read from one of two keys, the first taking priority when present.
                val navId = (navOverride[""] ?: navOverride["nav_id"]) as? String
                if (navId != null) {
                    @Suppress("UNCHECKED_CAST")
                    val merged = (navsMap[navId] as Map<String, Any?>?)?.toMutableMap() ?: LinkedHashMap()
                    merged.putAll(navOverride)
                    navsMap[decodeString(intArrayOf(), byteArrayOf(1, 0, 0, 1, 1, 1, 1, 1), true).intern()] = merged
                }
            }

            // The event is applied and published only after navs, the override and setup are in
            // place.
            EventLoader.applyEvent(event)
            EventLoader.publishEvent(event)

            val flowWriter = BeaconConfig.instance
            // Reloads the shared beacon config after the event is published.
            flowWriter.reload()

            consent.onEventReady()

            val analyticsQueue = consent.analyticsQueue()
            val eidPid = event.appEIDPID
            // The analytics queue starts with the event's combined id only after onEventReady.
            analyticsQueue.start(eidPid)

            // onComplete is called only when bootstrap succeeds; a failed bootstrap reaches just
            // reportError below.
            onComplete.invoke(event)
        }
        reportError(bootstrapResult)
    }

    /**
     * Only NetworkResult.Error reaches onError; getAndSet(true) on the loader's shared flag lets
     * only the first error across all reportError calls through.
     */
    private fun reportError(result: NetworkResult<*>) {
        if (result is NetworkResult.Error) {
            if (!consent.errorReported().getAndSet(true)) {
                onError(result.exception, result.httpCode)
            }
        }
    }

    companion object {
        @JvmField
        val NAME_TABLE: ByteArray = byteArrayOf()

        @JvmField
        val NAME_SEED: Int = 58

        private val CIPHER_CHARS: CharArray = charArrayOf()

        /**
         * Rethrows the cause when present, so an exception wrapped by a reflective invoke reaches
         * the caller as the underlying error.
         */
        private inline fun <T> unwrapping(block: () -> T): T =
            try {
                block()
            } catch (e: Throwable) {
                throw e.cause ?: e
            }

        /** Decodes an encoded string constant. */
        private fun decodeString(keys: IntArray, flags: ByteArray?, reverse: Boolean): String {
            // The cursor's position is the loop index for every pass below.
            val cursor = CipherCursor()
            val offset = keys[0]
            val length = keys[1]
            val shift = keys[2]
            val rotation = keys[3]
            val source = CIPHER_CHARS
            val mapped = CharArray(source.size)
            // Every source char is first mapped through a one-argument method found by reflection.
            for (i in source.indices) {
                val c = source[i]
                mapped[i] = unwrapping {
                    val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                    val owner = CipherClasses.lookup(
                        ((KeyEvent.getMaxKeyCode() shr 16) + 6313).toChar(),
                        Color.red(0) + 16,
                        (if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1) + 138,
                    ) as Class<*>
                    val seed: Byte = 3
                    val count = (seed - 3).toByte()
                    owner.getMethod(methodName(seed, count, count), Int::class.javaPrimitiveType)
                        .invoke(null, c.code) as Char
                }
            }

            var chars = CharArray(length)
            // Keeps only length chars starting at offset from the mapped chars.
            System.arraycopy(mapped, offset, chars, 0, length)

            // With flags, each char is combined with the previous decoded char; the flag byte
            // picks one of two reflective methods.
            if (flags != null) {
                val decoded = CharArray(length)
                cursor.position = 0
                var previous = '\u0000'
                while (cursor.position < length) {
                    val index = cursor.position
                    val current = chars[cursor.position]
                    decoded[index] = if (flags[cursor.position] == 1.toByte()) {
                        unwrapping {
                            val owner = CipherClasses.lookup(
                                (50465 - Color.red(0)).toChar(),
                                TextUtils.indexOf("", '0') + 4,
                                852 - ExpandableListView.getPackedPositionGroup(0L),
                            ) as Class<*>
                            val seed = (NAME_SEED and 7).toByte()
                            val count = (seed - 2).toByte()
                            owner.getMethod(
                                methodName(seed, count, count),
                                Int::class.javaPrimitiveType,
                                Int::class.javaPrimitiveType,
                            ).invoke(null, current.code, previous.code) as Char
                        }
                    } else {
                        unwrapping {
                            val time = SystemClock.currentThreadTimeMillis()
                            val owner = CipherClasses.lookup(
                                View.getDefaultSize(0, 0).toChar(),
                                (if (time < -1L) -1 else if (time == -1L) 0 else 1) + 2,
                                325 - Color.red(0),
                            ) as Class<*>
                            val seed: Byte = 0
                            val count = seed
                            owner.getMethod(
                                methodName(seed, count, count),
                                Int::class.javaPrimitiveType,
                                Int::class.javaPrimitiveType,
                            ).invoke(null, current.code, previous.code) as Char
                        }
                    }
                    // The next char is combined with this decoded result, so each output depends
                    // on the one before it.
                    previous = decoded[cursor.position]
                    // This loop never increments the position itself; it moves only through this
                    // reflective call, which receives the cursor.
                    unwrapping {
                        (CipherClasses.lookup(
                            TextUtils.indexOf("", "", 0).toChar(),
                            (ViewConfiguration.getTouchSlop() shr 8) + 24,
                            39 - Gravity.getAbsoluteGravity(0, 0),
                        ) as Class<*>)
                            .getMethod("", Any::class.java, Any::class.java)
                            .invoke(null, cursor, cursor)
                    }
                }
                chars = decoded
            }

            // Rotates left by rotation: with length 5 and rotation 2, abcde becomes cdeab.
            if (rotation > 0) {
                val copy = CharArray(length)
                System.arraycopy(chars, 0, copy, 0, length)
                val split = length - rotation
                System.arraycopy(copy, 0, chars, split, rotation)
                System.arraycopy(copy, rotation, chars, 0, split)
            }

            if (reverse) {
                val reversed = CharArray(length)
                cursor.position = 0
                while (cursor.position < length) {
                    // Reads from the end, so index 0 takes the last char.
                    reversed[cursor.position] = chars[length - cursor.position - 1]
                    cursor.position++
                }
                chars = reversed
            }

            // Subtracts the shift from each char code, so a shift of 1 turns b into a.
            if (shift > 0) {
                cursor.position = 0
                while (cursor.position < length) {
                    chars[cursor.position] = chars[cursor.position] - keys[2]
                    cursor.position++
                }
            }
            return String(chars)
        }

        /**
         * Builds a name of count*3+1 chars, the first with code 97 plus seed; each later char
         * lowers the code by the next table byte.
         */
        private fun methodName(seed: Byte, count: Byte, start: Byte): String {
            val table = NAME_TABLE
            val length = count * 3 + 1
            // Starts at 3 minus four times start, so with start 0 the first table byte read is at
            // index 4.
            var index = 3 - start * 4
            var value = seed + 97
            val bytes = ByteArray(length)
            var position = 0
            while (true) {
                val next = position + 1
                bytes[position] = value.toByte()
                index++
                if (next == length) {
                    return String(CharArray(length) { (bytes[it].toInt() and 0xFF).toChar() })
                }
                value += -table[index]
                position = next
            }
        }
    }
}
