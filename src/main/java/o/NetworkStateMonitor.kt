/*
 * Tracks device connectivity and publishes it three ways: a state flow, a debounced stream of
 * lost/regained events, and a stream of server-check progress. At construction the current network
 * is read once, and then a default-network callback moves the state between Connected and
 * Disconnected, emitting Lost or Regained only on real transitions. Events pass through a 3-second
 * debounce before handleEvent turns them into a broadcast intent. Unreachable is set only by
 * scheduleRetry, and network callbacks never overwrite it; only a successful probe in
 * scheduleRetry clears it, through refreshConnectionState. The companion builds strings at runtime
 * from character tables using reflectively resolved helper methods.
 */
package o

import android.content.Intent
import android.graphics.Color
import android.graphics.PointF
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Build
import android.text.TextUtils
import android.view.ViewConfiguration
import android.widget.ExpandableListView

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.update

class NetworkStateMonitor(
    private val connectivityManager: ConnectivityManager,
    private val config: EventConfig,
    private val mapper: EventMapper,
    private val broadcastManager: BroadcastManager,
    private val scope: CoroutineScope,
) {
    /**
     * Stays Initial only until the init block calls refreshConnectionState, which replaces it
     * before the callback is registered.
     */
    private val connectionState = MutableStateFlow<ConnectivityState>(ConnectivityState.Initial)
    val observeState: StateFlow<ConnectivityState> = connectionState.asStateFlow()

    private val events = MutableSharedFlow<ConnectionEvent>()
    /**
     * The debounce handles only the last event of a burst: Lost followed by Regained within one
     * second broadcasts just Regained. Because sharing starts eagerly in scope, handleEvent runs
     * even when nobody collects observeEvents.
     */
    val observeEvents: SharedFlow<ConnectionEvent> = events.debounce(3000).onEach { handleEvent(it) }.shareIn(
        scope,
        SharingStarted.Eagerly
    )
    /**
     * Has no replay, so a collector that subscribes after Checking or Done was emitted never sees
     * it.
     */
    private val stateEvents = MutableSharedFlow<ServerCheckState>()
    val observeStateEvents = stateEvents.asSharedFlow()

    /**
     * Initial, Disconnected and Unreachable all read as false here.
     */
    val isConnected get() = connectionState.value == ConnectivityState.Connected

    init {
        refreshConnectionState()
        connectivityManager.registerDefaultNetworkCallback(object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                super.onAvailable(network)
                // The check runs before the state update, so Regained fires only on a Disconnected
                // to Connected change; the first callback after Initial emits nothing. The
                // callback is not a suspend function, so the emit is launched in scope.
                if (connectionState.value == ConnectivityState.Disconnected) {
                    scope.launch { events.emit(ConnectionEvent.Regained) }
                }
                // While Unreachable, a new network does not mark the device Connected; the server
                // is probed again instead.
                if (connectionState.value != ConnectivityState.Unreachable) {
                    connectionState.update { ConnectivityState.Connected }
                    return
                }
                scheduleRetry()
            }

            override fun onLost(network: Network) {
                super.onLost(network)
                // Lost is emitted only when leaving Connected, so repeated onLost calls while
                // Disconnected add no events.
                if (connectionState.value == ConnectivityState.Connected) {
                    scope.launch { events.emit(ConnectionEvent.Lost) }
                }
                // Unreachable survives a lost network, so the state reflects the server result
                // until a probe succeeds.
                if (connectionState.value != ConnectivityState.Unreachable) {
                    connectionState.update { ConnectivityState.Disconnected }
                }
            }

            override fun onUnavailable() {
                super.onUnavailable()
                if (connectionState.value != ConnectivityState.Unreachable) {
                    connectionState.update { ConnectivityState.Disconnected }
                }
            }
        })
    }

    /**
     * Any ConnectionEvent other than Lost or Regained returns before building an intent. The
     * intent action is built by decode on every call and interned, and the state name travels in
     * the STATE_EXTRA extra.
     */
    private fun handleEvent(event: ConnectionEvent) {
        val state = when (event) {
            ConnectionEvent.Lost -> "STATE_CONNECTION_LOST"
            ConnectionEvent.Regained -> "STATE_CONNECTION_REGAINED"
            else -> return
        }
        broadcastManager.send(Intent(decode(intArrayOf(), byteArrayOf(), true).intern()).also {
            it.putExtra("STATE_EXTRA", state)
        })
    }

    /**
     * Overwrites any current state, including Unreachable. Before API 23 the deprecated
     * activeNetworkInfo is used, and a null info or a not-connected one gives Disconnected. From
     * API 23 on, both activeNetwork and its capabilities must be non-null; when they are, every
     * transport branch yields Connected.
     */
    private fun refreshConnectionState() {
        connectionState.update {
            when {
                Build.VERSION.SDK_INT < Build.VERSION_CODES.M -> connectivityManager.activeNetworkInfo?.isConnected?.let {
                    if (it) {
                        ConnectivityState.Connected
                    } else null
                } ?: ConnectivityState.Disconnected
                else -> {
                    val network = connectivityManager.activeNetwork
                    val networkCapabilities = connectivityManager.getNetworkCapabilities(network)
                    if (network != null && networkCapabilities != null) {
                        when {
                            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> ConnectivityState.Connected
                            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> ConnectivityState.Connected
                            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> ConnectivityState.Connected
                            !networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH) -> ConnectivityState.Connected
                            else -> ConnectivityState.Connected
                        }
                    } else ConnectivityState.Disconnected
                }
            }
        }
    }

    /**
     * Emits Checking, waits 500 ms, then either skips the probe (no configured event, or
     * Disconnected) or fetches the node info. Done is emitted on both exits. A success while
     * Unreachable recomputes the state from the active network, a success while Connected leaves
     * it unchanged, and any failure sets Unreachable.
     */
    fun scheduleRetry() {
        scope.launch {
            stateEvents.emit(ServerCheckState.Checking)
            delay(500)
            if (config.event == null ||
                connectionState.value == ConnectivityState.Disconnected
            ) {
                stateEvents.emit(ServerCheckState.Done)
                return@launch
            }
            // runCatching captures every throwable from fetchInfo, so any kind of failure counts
            // as the server being unreachable.
            val result = runCatching { mapper.fetchInfo("${config.event!!.nodeUrl}/api/v1/info") }
            if (result.isSuccess && connectionState.value == ConnectivityState.Unreachable) {
                refreshConnectionState()
            }
            if (result.isFailure) {
                connectionState.update { ConnectivityState.Unreachable }
            }
            stateEvents.emit(ServerCheckState.Done)
        }
    }

    /**
     * The no-argument constructor is private, so outside code can only create a Runner with an
     * entry; the entry stays publicly writable as a Java field.
     */
    class Runner private constructor() : Runnable {
        @JvmField
        var resource: ResourceRegistry.Entry? = null

        constructor(resource: ResourceRegistry.Entry) : this() {
            this@Runner.resource = resource
        }

        // Intentionally does nothing.
        override fun run() {}
    }

    companion object {
        /**
         * Holds the per-step differences that methodName subtracts while building a name.
         */
        private val methodNameBytes = byteArrayOf()
        private const val METHOD_NAME_SEED = 111
        /**
         * When this table is null, decode skips its per-character mapping pass and copies straight
         * from the table.
         */
        private val cipherChars: CharArray? = charArrayOf()

        // Rethrows the cause of a failed reflective call, or the failure itself.
        private inline fun <T> unwrapped(block: () -> T): T =
            try {
                block()
            } catch (e: Throwable) {
                // Method.invoke wraps exceptions thrown by the target in
                // InvocationTargetException, so its cause is the real error.
                throw e.cause ?: e
            }

        // Decodes an obfuscated string constant.
        private fun decode(params: IntArray, mask: ByteArray?, reverse: Boolean): String {
            // params supplies offset, length, shift and rotation, in that order. The steps run in
            // a fixed order: map the table, copy a slice, optionally chain-transform it by mask,
            // rotate, reverse, and finally subtract shift.
            val cursor = DecodeCursor()
            val offset = params[0]
            val length = params[1]
            val shift = params[2]
            val rotation = params[3]
            var table = cipherChars
            if (table != null) {
                val source: CharArray = table
                val mapped = CharArray(source.size)
                for (i in source.indices) {
                    // The helper class is resolved again for every character, inside the loop.
                    mapped[i] = unwrapped {
                        val type = CipherClassResolver.resolve(
                            (6313 - (ViewConfiguration.getScrollDefaultDelay() shr 16)).toChar(),
                            ExpandableListView.getPackedPositionType(0L) + 16,
                            138 - TextUtils.getOffsetBefore("", 0),
                        ) as Class<*>
                        // 111 and 3 is 3, so nameParam is 0 and methodName returns a one-byte name
                        // with code 100.
                        val seed = (METHOD_NAME_SEED and 3).toByte()
                        val nameParam = (seed - 3).toByte()
                        type.getMethod(methodName(seed, nameParam.toInt(), nameParam.toShort()), Int::class.javaPrimitiveType)
                            .invoke(null, source[i].code) as Char
                    }
                }
                table = mapped
            }
            var chars = CharArray(length)
            // offset plus length must not exceed the table size, or arraycopy throws
            // IndexOutOfBoundsException.
            System.arraycopy(table, offset, chars, 0, length)
            if (mask != null) {
                val decoded = CharArray(length)
                cursor.index = 0
                // The first character is transformed with code 0 as its predecessor.
                var previous = '\u0000'
                // The loop body never increments cursor.index itself; it moves only through the
                // reflective call at the end, which receives the cursor.
                while (cursor.index < length) {
                    val position = cursor.index
                    val current = chars[cursor.index]
                    // A mask byte of 1 selects the second helper, and any other value selects the
                    // first; both take the current character and the previous output.
                    if (mask[cursor.index] != 1.toByte()) {
                        decoded[position] = unwrapped {
                            val type = CipherClassResolver.resolve(
                                (ViewConfiguration.getScrollDefaultDelay() shr 16).toChar(),
                                3 - (ViewConfiguration.getEdgeSlop() shr 16),
                                (ViewConfiguration.getScrollBarFadeDuration() shr 16) + 325,
                            ) as Class<*>
                            val seed: Byte = 0
                            type.getMethod(
                                methodName(seed, seed.toInt(), seed.toShort()),
                                Int::class.javaPrimitiveType,
                                Int::class.javaPrimitiveType,
                            ).invoke(null, current.code, previous.code) as Char
                        }
                    } else {
                        decoded[position] = unwrapped {
                            val first = ((android.os.Process.myPid() shr 22) + 50465).toChar()
                            val second = (android.os.Process.myPid() shr 22) + 3
                            val pointLength = PointF.length(0.0f, 0.0f)
                            val type = CipherClassResolver.resolve(
                                first,
                                second,
                                (if (pointLength > 0.0f) 1 else if (pointLength == 0.0f) 0 else -1) + 852,
                            ) as Class<*>
                            val seed = (METHOD_NAME_SEED and 2).toByte()
                            val nameParam = (seed - 2).toByte()
                            type.getMethod(
                                methodName(seed, nameParam.toInt(), nameParam.toShort()),
                                Int::class.javaPrimitiveType,
                                Int::class.javaPrimitiveType,
                            ).invoke(null, current.code, previous.code) as Char
                        }
                    }
                    // Feeding back the decoded output, not the input, makes each character depend
                    // on the result for the one before it.
                    previous = decoded[cursor.index]
                    unwrapped {
                        (CipherClassResolver.resolve(
                            Color.alpha(0).toChar(),
                            24 - (ViewConfiguration.getJumpTapTimeout() shr 16),
                            39 - Color.argb(0, 0, 0, 0),
                        ) as Class<*>).getMethod("", Any::class.java, Any::class.java).invoke(null, cursor, cursor)
                    }
                }
                chars = decoded
            }
            if (rotation > 0) {
                val copy = CharArray(length)
                System.arraycopy(chars, 0, copy, 0, length)
                // This rotates left. With length 5 and rotation 2, split is 3, so abcde becomes
                // cdeab.
                val split = length - rotation
                System.arraycopy(copy, 0, chars, split, rotation)
                System.arraycopy(copy, rotation, chars, 0, split)
            }
            if (reverse) {
                val reversed = CharArray(length)
                cursor.index = 0
                while (cursor.index < length) {
                    reversed[cursor.index] = chars[length - cursor.index - 1]
                    cursor.index++
                }
                chars = reversed
            }
            if (shift > 0) {
                cursor.index = 0
                while (cursor.index < length) {
                    // params[2] is the same value as shift. With a shift of 3, for example, 'd'
                    // becomes 'a'.
                    chars[cursor.index] = (chars[cursor.index].code - params[2]).toChar()
                    cursor.index++
                }
            }
            return String(chars)
        }

        // Builds the name of a reflectively called decoder method.
        private fun methodName(seed: Byte, offset: Int, size: Short): String {
            var index = 3 - offset * 4
            var value = seed + 97
            val count = 1 - size * 2
            val bytes = ByteArray(count)
            val last = count - 1
            var position = 0
            while (true) {
                index++
                bytes[position] = value.toByte()
                if (position == last) {
                    return String(bytes, Charsets.ISO_8859_1)
                }
                position++
                value += -methodNameBytes[index]
            }
        }
    }
}
