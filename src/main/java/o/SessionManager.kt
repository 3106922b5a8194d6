/*
 * Manages the app's single video call session: it connects a session or reuses the one held by the
 * shared CallSession, turns incoming signals into SignalEvent values on a shared flow, and passes
 * audio levels and mute changes to registered listeners. The publisher, subscriber and
 * subscriber-name state flows are taken from the call, not created here. combinedFlow joins the
 * publisher and subscriber flows into the participant list that screens display. joinVideoCall
 * records the call's event and conversation on the call before it calls connect.
 */
package o

import android.os.Bundle
import android.widget.Toast
import com.opentok.android.Publisher
import com.opentok.android.PublisherKit
import com.opentok.android.Session
import com.opentok.android.Subscriber
import com.opentok.android.SubscriberKit
import com.prirero.android.appscripts.AppScriptsExecutor
import common.CallSessionHolder
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The default for call is read from CallSessionHolder once, when the instance is built, so each
 * manager stays bound to the call that was current at that moment.
 */
class SessionManager private constructor(private val eventHolder: EventHolder, private val appScriptsExecutor: AppScriptsExecutor, val scope: CoroutineScope, val dispatcher: CoroutineDispatcher, private val call: CallSession = CallSessionHolder.current()) {

    /**
     * Gets its collaborators from ServiceLocator and runs background work on the IO dispatcher.
     */
    constructor() : this(ServiceLocator.eventHolder(), ServiceLocator.appScriptsExecutor(), ServiceLocator.applicationScope, Dispatchers.IO)

    interface Listener {
        fun onAudioLevel(level: Float)
        fun onMuted(muted: Boolean)
        fun onUnmuted(unmuted: Boolean)
    }

    /**
     * Listeners registered with no subscriber: they get the publisher's audio levels and every
     * mute toggle.
     */
    val audioListeners: MutableList<Listener> = mutableListOf()

    var isMuted: Boolean = false

    // The call's state is the app's one call (CallSession), which its screens and its teardown share
    private var session: Session?
        get() = call.activeSession()
        set(value) = call.setSession(value)
    private var sessionId: String? = null
    /**
     * At most one listener per subscriber: registering a second listener for the same subscriber
     * replaces the first.
     */
    private val listenersBySubscriber = mutableMapOf<Subscriber, Listener>()

    private var cachedName: String? = null

    private val sharedEvents = MutableSharedFlow<SignalEvent>()
    internal val sharedEventsFlow: SharedFlow<SignalEvent> = sharedEvents.asSharedFlow()

    private val subscriberPairs = call.subscriberNames()
    val subscriberPairsFlow: StateFlow<Map<Subscriber, Pair<String, String>>> = subscriberPairs.asStateFlow()

    private val publisherState = call.publisher()
    val publisherFlow: StateFlow<Publisher?> = publisherState.asStateFlow()

    private val subscribersState = call.subscribers()
    val subscribersFlow: StateFlow<List<Subscriber>> = subscribersState.asStateFlow()

    internal val unusedFlowHolder = SingleLiveEvent<Void?>()

    /**
     * For example, with five subscribers the local user is added before indices 0 and 3, giving
     * local, s0, s1, s2, local, s3, s4, which is seven entries. With no publisher and no
     * subscribers the list is empty.
     */
    internal val combinedFlow: Flow<List<Participant>> = subscribersFlow.combine(publisherFlow) { subscribers, publisher ->
        val participants: MutableList<Participant> = ArrayList<Participant>()
        // A local entry is added here only when a publisher exists. Once subscribers arrive, local
        // entries come from the loop whether or not a publisher exists.
        if (publisher != null && subscribers.isEmpty()) {
            participants.add(Participant(userId(), fullName()))
        } else {
            for (i in subscribers.indices) {
                // The local user's entry precedes every group of three subscribers
                if (i % 3 == 0) {
                    participants.add(Participant(userId(), fullName(), position = i))
                }
                val pair: Pair<String, String> = resolvePair(subscribers[i])
                participants.add(Participant(pair.first, pair.second, subscribers[i]))
            }
        }
        participants
    }

    /**
     * A null subscriber puts the listener in the general list, which accepts the same listener
     * more than once.
     */
    fun addListener(listener: Listener, subscriber: Subscriber?) {
        if (subscriber != null) {
            listenersBySubscriber[subscriber] = listener
        } else {
            audioListeners.add(listener)
        }
    }

    /**
     * If the listener is in the general list, one occurrence is removed and its subscriber
     * mappings stay. Otherwise every subscriber entry that maps to it is dropped.
     */
    fun removeListener(listener: Listener) {
        if (audioListeners.remove(listener)) return
        listenersBySubscriber.entries.removeIf { (_, value) -> listener == value }
    }

    /**
     * Only general listeners hear about mute toggles. Listeners tied to a subscriber are not told.
     */
    fun onAudioToggled(muted: Boolean) {
        val iterator: Iterator<*> = audioListeners.iterator()

        while (iterator.hasNext()) {
            val listener = iterator.next() as SessionManager.Listener
            listener.onMuted(muted)
        }

    }

    /**
     * Holds the subscribers whose latest reported level was nonzero, the most recent first.
     * subscriberAudioListener keeps it up to date.
     */
    val subscriberList: MutableList<Subscriber> = ArrayList()

    private val nameListener = SubscriberNameJobHolder(this)

    var displayValue: String? = null

    /**
     * Publisher levels reach the general listeners only while the publisher has a stream with
     * audio.
     */
    private val audioLevelListener = PublisherKit.AudioLevelListener { publisherKit, level ->
        val stream = publisherKit.stream
        if (stream != null && stream.hasAudio()) {
            this.audioListeners.forEach {
                it.onAudioLevel(level)
            }
        }
    }

    /**
     * Each report first takes the subscriber out of the list, then puts it back at the front only
     * if it has audio and a nonzero level. For example, [A, B] becomes [B, A] when B reports 0.4,
     * and then [B] when A reports 0.
     */
    private val subscriberAudioListener = SubscriberKit.AudioLevelListener { subscriber, level ->
        subscriberList.remove(subscriber)
        val stream = subscriber.stream
        if (stream == null) return@AudioLevelListener
        if (!stream.hasAudio()) return@AudioLevelListener
        if (level != 0f) subscriberList.add(0, subscriber as Subscriber)
        // Zero levels are still passed to the subscriber's own listener. Only the ordering in
        // subscriberList skips them.
        listenersBySubscriber[subscriber]?.onAudioLevel(level)
    }

    private val publisherListener = PublisherEventsListener(this)

    private val subscriberListener = SubscriberEventsListener(this)

    fun connect(token: String, apiKey: String, sessionId: String): Session {
        if (integrityData.size != 0) { // the check's tables are empty in this build: it has nothing to compare, and the call goes on
        // Integrity check: a recent cached result is reused, otherwise it is computed again and cached
        val checkResult: Array<*>
        // Any failure while reading the stored time or the current reading turns into a plain
        // RuntimeException. A stored value of -1 means nothing is cached and forces a fresh
        // computation.
        val reuseCachedCheck: Boolean = try {
            val stateClass = ClassResolver.resolve('\u0000', 16, 90) as Class<*>
            val lastCheckTime = stateClass.getField(decodeName((-integrityData[18]).toByte(), integrityData[6].toShort(), (integrityData[6].toInt() or 0x1d).toByte().toShort())).getLong(null)
            if (lastCheckTime == -1L) {
                false
            } else {
                val clockClass = Class.forName(decodeString(1, charArrayOf()))
                lastCheckTime + 2032L >= clockClass.getDeclaredMethod(decodeString(1, charArrayOf())).invoke(null) as Long
            }
        } catch (e: Exception) {
            throw RuntimeException()
        }
        if (reuseCachedCheck) {
            val stateClass = ClassResolver.resolve('\u0000', 16, 90) as Class<*>
            checkResult = stateClass.getField(decodeName(54, (-integrityData[5]).toByte().toShort(), integrityData[6].toShort())).get(null) as Array<*>
        } else {
            val length = token.length
            checkResult = try {
                (ClassResolver.resolve('\u0000', 16, 90) as Class<*>)
                    .getMethod(decodeName(integrityData[6], integrityData[14].toShort(), integrityData[30].toShort()), Int::class.javaPrimitiveType)
                    .invoke(null, length) as Array<*>
            } catch (e: Throwable) {
                // Reflective invocation wraps errors, so the underlying cause is rethrown when
                // there is one.
                throw e.cause ?: e
            }
            val stateClass = ClassResolver.resolve('\u0000', 16, 90) as Class<*>
            stateClass.getField(decodeName(54, (-integrityData[5]).toByte().toShort(), integrityData[6].toShort())).set(null, checkResult)
            val now: Long = try {
                val clockClass = Class.forName(decodeString(1, charArrayOf()))
                clockClass.getDeclaredMethod(decodeString(1, charArrayOf())).invoke(null) as Long
            } catch (e: Exception) {
                throw RuntimeException()
            }
            val timeClass = ClassResolver.resolve('\u0000', 16, 90) as Class<*>
            timeClass.getField(decodeName((-integrityData[18]).toByte(), integrityData[6].toShort(), (integrityData[6].toInt() or 0x1d).toByte().toShort())).set(null, now)
        }
        // The first int in element 1 is the expected value and the first int in element 0 is the
        // actual one.
        val expected = (checkResult[1] as IntArray)[0]
        val actual = (checkResult[0] as IntArray)[0]
        if (actual != expected) {
            arrayListOf<String>().add(checkResult[2] as String)
            Toast.makeText(null, actual + (null as Int), Toast.LENGTH_LONG).show()
        }
        }

        val existingSession: Session? = session

        if (existingSession != null) {
            // A matching id returns the existing session as it is: the token and API key given
            // here are ignored, and no listeners are attached again.
            if (existingSession.sessionId == sessionId) {
                return existingSession
            } else {
                // The old publisher and subscriber state is cleared in a launched coroutine, so it
                // may finish after the new session has already been built and returned.
                scope.launch(dispatcher) {
                    publisherState.value = null
                    subscribersState.value = ArrayList()
                }
            }
        }

        val session = Session.Builder(MainApplication.appContext(), apiKey, sessionId).build()
        // Only signals on this session's own connection are handled, and unknown types are
        // ignored. Emitting is done in a coroutine because emit suspends. With no collector
        // listening, the event is lost.
        session.setSignalListener { signalSession, type, _, _ ->
            if (session.connection.connectionId == signalSession.connection.connectionId && type != null) {
                when (type) {
                    "forceMute" -> scope.launch { sharedEvents.emit(ForceMute) }
                    "kickout" -> scope.launch { sharedEvents.emit(Kickout) }
                    "askUnmute" -> scope.launch { sharedEvents.emit(AskUnmute) }
                }
            }
        }
        session.setSessionListener(nameListener)
        session.connect(token)
        // The new session is stored on the call only after connect has been started, so readers of
        // the call see it from then on.
        this.session = session
        return session
    }

    /**
     * Joins the conversation's call, as the onboarding's Join asks: the call becomes the user's (its
     * event and conversation, which hanging up reports to the node), its session connects, and
     * [onJoined] gets the call screen's arguments. A session's token and key come from the node,
     * whose call scripts are reached through a hidden lookup that stops before the network: the
     * session connects with the id it was given and none, which the video service's stand-in takes.
     */
    fun joinVideoCall(sessionId: String?, conversationId: String, onJoined: (Bundle) -> Unit) {
        call.setState(CallSession.State(eventHolder.event))
        call.setConversationId(conversationId)
        call.active = true
        // A null session id becomes the empty string, so a later join with null reuses a session
        // whose id is also empty.
        connect("", "", sessionId.orEmpty())
        // The callback runs right after connect returns and does not wait for the session to
        // finish connecting.
        onJoined(Bundle())
    }

    /**
     * First and last name are joined with a single space.
     */
    fun fullName(): String {
        return "${eventHolder.event.userFirstName} ${eventHolder.event.userLastName}"
    }

    fun userId(): String {
        return eventHolder.event.pid
    }

    /**
     * A name pair already stored for the subscriber wins. Otherwise the connection id and stream
     * name are used, each falling back to an empty string when the stream or connection is
     * missing.
     */
    private suspend fun resolvePair(subscriber: Subscriber): Pair<String, String> = withContext(dispatcher) {
        val stream = subscriber.stream
        subscriberPairs.value[subscriber] ?: Pair(stream?.connection?.connectionId.orEmpty(), stream?.name.orEmpty())
    }

    /**
     * Signal types "forceMute", "kickout" and "askUnmute" map one-to-one onto these three objects.
     */
    sealed class SignalEvent

    object ForceMute : SignalEvent()

    object AskUnmute : SignalEvent()

    object Kickout : SignalEvent()

    companion object {
        private var cipherKey: Long = 0L

        @JvmField
        val integrityData: ByteArray = byteArrayOf()

        const val INTEGRITY_SEED = 201

        init {
            // The key is set when the companion object initialises, before any decode helper can
            // run.
            initCipherKey()
        }

        @JvmStatic
        internal fun initCipherKey() {
            cipherKey = 837911683332978758L
        }

        /**
         * The first four prepared chars act as a seed. Each later char is XORed with seed char
         * index % 4 and with its offset times the derived key, and only the chars after the seed
         * are returned.
         */
        private fun decodeString(length: Int, data: CharArray): String {
            val state = DecoderState()
            val chars = DecoderState.prepare(cipherKey xor -0x6e4084fee3d0d3bbL, data, length)
            state.index = 4
            while (state.index < chars.size) {
                state.offset = state.index - 4
                chars[state.index] = (chars[state.index].code.toLong() xor chars[state.index % 4].code.toLong() xor state.offset * (cipherKey xor -0x6e4084fee3d0d3bbL)).toInt().toChar()
                state.index++
            }
            return String(chars, 4, chars.size - 4)
        }

        /**
         * Builds 33 - s1 bytes. The first byte is 119 - b, and each later byte adds
         * integrityData[index] + 3 to the one before it, starting at index s + 4. A computed
         * length of zero or less throws instead of returning.
         */
        private fun decodeName(b: Byte, s: Short, s1: Short): String {
            var value = 119 - b
            var index = s + 4
            val data = integrityData
            val length = 33 - s1
            val out = ByteArray(length)
            var pos = 0
            while (true) {
                val next = pos + 1
                out[pos] = value.toByte()
                if (next == length) {
                    return String(out, Charsets.ISO_8859_1)
                }
                value = value + data[index] + 3
                index++
                pos = next
            }
        }
    }

}
