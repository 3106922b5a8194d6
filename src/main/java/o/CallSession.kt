package o

import com.opentok.android.Publisher
import com.opentok.android.Session
import com.opentok.android.Subscriber
import com.prirero.android.appscripts.AppScriptsExecutor
import com.prirero.android.domain.data.model.PrireRoEvent
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The app's video call: its session, publisher, subscribers and participants, the conversation it
 * belongs to, and whether the user is in it. The call's jobs in this package read and reset it
 * (leaveCall tears it down when the user hangs up).
 */
class CallSession(private val executor: AppScriptsExecutor = ServiceLocator.appScriptsExecutor()) {

    /** The event the call runs in. */
    data class State(val event: PrireRoEvent?)

    /** Whether the user is in the call; the hang-up dialog clears it. */
    @Volatile
    var active: Boolean = false

    private var state: State? = null
    private var session: Session? = null
    private var conversationId: String? = null
    private val pendingSubscribers = mutableListOf<Subscriber>()
    private val subscriberStreams = mutableMapOf<String, Subscriber>()
    private val subscribers = MutableStateFlow<List<Subscriber>>(emptyList())
    private val subscriberNames = MutableStateFlow<MutableMap<Subscriber, Pair<String, String>>>(mutableMapOf())
    private val publisher = MutableStateFlow<Publisher?>(null)
    private val participants = MutableStateFlow<List<String>>(emptyList())
    private val sessionEnd = MutableSharedFlow<Unit?>()

    fun state(): State? = state
    fun setState(state: State?) { this.state = state }
    fun activeSession(): Session? = session
    fun setSession(session: Session?) { this.session = session }
    fun conversationId(): String? = conversationId
    fun setConversationId(conversationId: String?) { this.conversationId = conversationId }
    fun pendingSubscribers(): MutableList<Subscriber> = pendingSubscribers
    fun subscriberStreams(): MutableMap<String, Subscriber> = subscriberStreams
    fun subscribers(): MutableStateFlow<List<Subscriber>> = subscribers
    fun subscriberNames(): MutableStateFlow<MutableMap<Subscriber, Pair<String, String>>> = subscriberNames
    fun publisher(): MutableStateFlow<Publisher?> = publisher
    fun setPublisher(publisher: Publisher?) { this.publisher.value = publisher }
    fun participants(): MutableStateFlow<List<String>> = participants
    fun appScriptsExecutor(): AppScriptsExecutor = executor

    /** Emits once the call has been torn down. */
    fun sessionEndFlow(): MutableSharedFlow<Unit?> = sessionEnd
}
