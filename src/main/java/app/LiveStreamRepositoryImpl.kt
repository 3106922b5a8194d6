/*
 * Keeps the state of one joined live stream as a single immutable snapshot in a MutableStateFlow,
 * exposed through observeState, with two replaying shared flows beside it. joinStream records the
 * stream id, resets the snapshot and subscribes to the poll service with this object as its event
 * handler. The update methods then copy the current snapshot with changed fields, most of them
 * inside coroutines launched on the class scope. Incoming polls pass a targeting check whose
 * results are cached per poll execution id, and answers accepted by the server are kept in a map
 * so a re-sent poll keeps them. leaveStream clears both caches, resets the snapshot, unsubscribes
 * and cancels the scope's running children.
 */
package app

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.domain.data.model.TargetingResult
import com.prirero.android.domain.model.livestream.LiveStream
import com.prirero.android.domain.model.livestream.LiveStreamRepositoryObject
import com.prirero.android.models.result.NetworkResult
import com.prirero.android.ui.livestream.model.Interaction
import com.prirero.android.ui.livestream.model.Poll
import com.prirero.android.ui.livestream.model.Question
import com.prirero.android.ui.livestream.model.Type
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.util.Locale

/**
 * The primary constructor is private, so instances come only from the two public constructors,
 * which build default collaborators.
 */
class LiveStreamRepositoryImpl private constructor(
    private val userInfo: UserInfoProvider,
    private val eventLogger: EventLogger,
    private val pollService: PollService,
    private val targetingCache: TargetingCache,
    scope: CoroutineScope
) : LiveStreamRepository, LiveStreamEventHandler {

    /**
     * The scope runs on the main dispatcher with a SupervisorJob, so one failing child does not
     * cancel the others, and its exception handler discards uncaught exceptions. The Byte value is
     * not read.
     */
    constructor(b: Byte) : this(
        UserInfoLocator.getProvider(),
        EventLoggerImpl(),
        PollServiceImpl(),
        TargetingCache.getInstance(),
        CoroutineScope(Dispatchers.Main + SupervisorJob() + CoroutineExceptionHandler { _, _ -> })
    )
    constructor() : this(0.toByte())

    /**
     * Forwards the stored code and value to the entry's listener when run; the fields are vars, so
     * one instance can be refilled and posted again.
     */
    class DispatchRunnable(var entry: CallbackRegistry.Companion.Entry, var code: Int, var value: Any?): Runnable {
        override fun run() {
            entry.listener.onResult(code, value)
        }
    }

    /**
     * Set only by joinStream, so leaveStream, sendInteraction, submitAnswers and fetchInteraction
     * throw UninitializedPropertyAccessException if they run before the first join.
     */
    private lateinit var streamId: String

    /**
     * When true, withCountdownPadding returns every poll unchanged.
     */
    private var skipCountdownPadding: Boolean = false

    val scope = scope

    /**
     * Null until the snapshot holds a stream.
     */
    override fun getStreamState(): LiveStream.State? {
        return state.value.stream?.state
    }

    override fun isStreamLess(): Boolean? {
        return state.value.stream?.streamLess
    }

    /**
     * Declared after the methods that use it, but all property initializers run at construction,
     * before any method can be called.
     */
    private val state = MutableStateFlow(
        LiveStreamRepositoryObject()
    )

    /**
     * The two zero resets are launched coroutines, so they run after this method returns and copy
     * from the fresh snapshot, not the previous stream's.
     */
    override fun joinStream(streamId: String) {
        this.streamId = streamId
        state.update {
            LiveStreamRepositoryObject(streamId)
        }
        pollService.subscribe(this, streamId)
        updateRemainingSeconds(0L)
        updateExpireInteractionTime(0L)
    }

    override fun leaveStream() {
        // The leave event is logged only when the targeting cache holds nothing and the user's
        // event is initialized.
        if (targetingCache.cachedValue.isNullOrEmpty()) {
            if (userInfo.isEventInitialized()) {
                eventLogger.leaveStream(userInfo.event, streamId)
            }
        }
        userAnswers.clear()
        targetingResults.clear()
        state.update { LiveStreamRepositoryObject() }
        pollService.unsubscribe()
        // Cancel all coroutines
        scope.coroutineContext.cancelChildren()
    }

    override fun observeState(): StateFlow<LiveStreamRepositoryObject> {
        return state.asStateFlow()
    }

    /**
     * replay = 1 lets a collector that subscribes late still get the last isStartAction sent by
     * updatePoll.
     */
    private val interactionFlow: MutableSharedFlow<Boolean> = MutableSharedFlow(replay = 1)
    override fun observeInteractions(): SharedFlow<Boolean> {
        return interactionFlow.asSharedFlow()
    }

    private val pollResultFlow: MutableSharedFlow<Boolean> = MutableSharedFlow(replay = 1)
    override fun observePollResults(): SharedFlow<Boolean> {
        return pollResultFlow.asSharedFlow()
    }

    /**
     * Also clears scheduledInteraction. The copy is read from state.value when the coroutine runs,
     * not when this method is called.
     */
    override fun updateRemainingSeconds(remainingSeconds: Long) {
        scope.launch {
            state.emit(
                (state.value.copy(
                    scheduledInteraction = null,
                    remainingSeconds = remainingSeconds
                ))
            )
        }
    }


    override fun updateQuestions(
        openState: Boolean,
        highlightedQuestionId: Long,
        questions: List<Question>,
        prioritizeHighlightedQuestion: Boolean
    ) {
        scope.launch {
            state.emit(
                state.value.copy(
                    openState = openState,
                    highlightedQuestionId = highlightedQuestionId,
                    questions = questions,
                    prioritizeHighlightedQuestion = prioritizeHighlightedQuestion
                )
            )
        }
    }

    override fun highlightQuestion(question: Question?, shares: Boolean) {
        scope.launch {
            state.emit(
                state.value.copy(
                    liveInteraction = LiveInteraction.HighlightedQuestionAnswer(
                        question,
                        shares
                    )
                )
            )
        }
    }

    /**
     * If the snapshot's interactions list is null it stays null and the new interaction is not
     * stored; otherwise the interaction is appended.
     */
    override fun updateInteraction(replies: Boolean, highlightedQuestionId: Long, interaction: Interaction?) {
        scope.launch {
            state.emit(
                state.value.copy(
                    interactions = state.value.interactions?.plus(interaction),
                    highlightedQuestionId = highlightedQuestionId
                )
            )
        }
    }

    /**
     * Checks run in order: no event means no change, an untargeted poll is cleared, and on a
     * published stream a multiple-choice poll without results is cleared while a word cloud is
     * stored padded without merging answers or emitting. A poll with closed voting and hidden
     * results is then cleared, and any other poll goes to the merge branch.
     */
    override fun updatePoll(poll: Poll?, isStartAction: Boolean) {
        scope.launch {
            if (!userInfo.isEventInitialized()) {
                return@launch
            }
            if (!isPollTargeted(poll)) {
                state.update { it.copy(poll = null) }
                return@launch
            }
            if (state.value.stream?.state == LiveStream.State.PUBLISHED && poll != null && poll.pollExecution != null &&
                !poll.pollExecution.showResults && poll.pollExecution.type == Type.MULTIPLE_CHOICE) {
                state.update { it.copy(poll = null) }
            } else if (state.value.stream?.state == LiveStream.State.PUBLISHED && poll != null && poll.pollExecution?.type == Type.WORD_CLOUD) {
                state.update { it.copy(poll = withCountdownPadding(poll)) }
            } else if (poll != null && poll.pollExecution != null && poll.pollExecution.votingClosed && !poll.pollExecution.showResults) {
                state.update { it.copy(poll = null) }
            } else {
                state.update { current ->
                    val previousPollId = current.poll?.pollExecution?.id
                    val currentPollId = poll?.pollExecution?.id

                    // Answers already submitted for this poll take precedence
                    val userAnswer = if (poll != null && poll.pollExecution != null) {
                        val pollId = poll.pollExecution.id
                        if (pollId != null) {
                            userAnswers[pollId]
                        } else {
                            null
                        }
                    } else {
                        null
                    }
                    // Answers the server accepted earlier win. Otherwise, if the incoming poll has
                    // the same execution id as the stored one, the stored answers are kept; for a
                    // new id the incoming ones are used. Two polls without ids also count as the
                    // same.
                    val answers = if (userAnswer == null) {
                        if (previousPollId == currentPollId) {
                            current.poll?.userAnswers ?: poll?.userAnswers
                        } else {
                            poll?.userAnswers
                        }
                    } else {
                        userAnswer
                    }
                    val userAnswersForPoll = answers
                    val blockedAnswers = if (previousPollId == currentPollId) current.poll?.blockedUserAnswers ?: poll?.blockedUserAnswers else poll?.blockedUserAnswers

                    // A null poll clears the stored poll, because the let is skipped.
                    current.copy(poll = poll?.copy(userAnswers = userAnswersForPoll ?: emptyList(), blockedUserAnswers = blockedAnswers ?: emptyList())?.let { withCountdownPadding(it) })
                }
                // Only the merge branch emits, so cleared polls and the published word-cloud
                // branch send nothing to observers.
                interactionFlow.emit(isStartAction)
            }
        }
    }

    /**
     * A cached result is used first; only when the local check answers Unknown is a network
     * request made.
     */
    private suspend fun isPollTargeted(poll: Poll?): Boolean {
        if (poll == null) return false

        val pollExecution = poll.pollExecution ?: return false
        val pollExecutionId = pollExecution.id ?: return false

        // Falls back to the local targeting check when nothing is cached for this poll
        val targetingResult = targetingResults[pollExecutionId]
            ?: userInfo.event.isUserTargeted(poll.pollExecution.targets, poll.pollExecution.exceptions)

        val isUserTargeted = when (targetingResult) {
            TargetingResult.Targeted -> {
                targetingResults[pollExecutionId] = targetingResult
                true
            }
            TargetingResult.NotTargeted -> {
                targetingResults[pollExecutionId] = targetingResult
                false
            }
            TargetingResult.Unknown -> {
                val result = eventLogger.checkUserTargeted(userInfo.event, pollExecution.targets, pollExecution.exceptions)
                handleTargetingResult(pollExecutionId, result)
            }
            else -> false
        }
        return isUserTargeted
    }

    /**
     * Example: success data {"targeted": true} caches Targeted and returns true through the
     * non-local return out of the inline runCatching lambda. Any other shape, or a failed cast,
     * returns false without caching, so the next poll update asks again.
     */
    private fun handleTargetingResult(pollExecutionId: String, result: NetworkResult<*>): Boolean {
        return when (result) {
            is NetworkResult.Success<*> -> {
                val data = result.data
                runCatching {
                    (data as? Map<*, *>)?.let { map ->
                        (map["targeted"] as? Boolean)?.let { isTargeted ->
                            targetingResults[pollExecutionId] = if (isTargeted) TargetingResult.Targeted else TargetingResult.NotTargeted
                            return isTargeted
                        }
                    }
                }
                false
            }
            is NetworkResult.Error -> {
                val exception = result.exception
                val statusCode = result.httpCode
                false
            }
            else -> false
        }
    }

    /**
     * Runs synchronously, unlike most updaters here, and clears the poll only when one of the ids
     * matches the stored poll's execution id.
     */
    override fun removePolls(pollExecutionIds: List<String>) {
        if (pollExecutionIds.any { it == state.value.poll?.pollExecution?.id }) {
            state.update { it.copy(poll = null) }
        }
    }

    override fun updateShowPoll(showPoll: Boolean) {
        scope.launch {
            state.emit(
                state.value.copy(showPoll = showPoll)
            )
        }
    }

    override fun updateExpireInteractionTime(interactionTime: Long) {
        scope.launch {
            state.emit(
                state.value.copy(expireInteractionTime = interactionTime)
            )
        }
    }

    override suspend fun sendInteraction(
        interactionId: String?,
        isHighlighted: Boolean
    ): NetworkResult<Any> {
        return eventLogger.sendInteraction(
            userInfo.event,
            streamId,
            interactionId,
            isHighlighted
        )
    }

    private val userAnswers = mutableMapOf<String, List<String>>()
    private val targetingResults = mutableMapOf<String, TargetingResult>()

    override suspend fun submitAnswers(answers: List<String>): NetworkResult<Any>? {
        // Returns null without sending anything when there is no initialized event, no poll or no
        // poll execution.
        val event = userInfo.takeIf { it.isEventInitialized() }?.event ?: return null
        val poll = state.value.poll ?: return null
        val pollExecution = poll.pollExecution ?: return null

        val response = eventLogger.submitPollAnswers(event, streamId, pollExecution.id, answers)

        when (response) {
            is NetworkResult.Success<*> -> {
                val data = response.data
                state.update { currentState ->
                    val currentPoll = currentState.poll ?: return@update currentState
                    // If the poll changed while the request was in flight, the state is left
                    // alone.
                    if (currentPoll.pollExecution?.id != pollExecution.id) return@update currentState
                    // Word cloud answers accumulate, other poll types replace the previous answers
                    val shouldAppendAnswers = currentPoll.pollExecution?.type == Type.WORD_CLOUD
                    // Example: a word cloud holding ["a"] that submits ["b"] becomes ["a", "b"]; a
                    // multiple-choice poll becomes ["b"].
                    val updatedAnswers = if (shouldAppendAnswers) {
                        currentPoll.userAnswers.toMutableList().apply { addAll(answers) }
                    } else {
                        answers
                    }
                    // Stored for updatePoll, which prefers these answers when the same poll
                    // arrives again.
                    userAnswers[currentPoll.pollExecution?.id ?: ""] = updatedAnswers
                    currentState.copy(poll = currentPoll.copy(userAnswers = updatedAnswers))
                }
            }
            is NetworkResult.Error -> {
                val exception = response.exception
                val statusCode = response.httpCode
                state.update {
                    val isWordCloudPollType = (it.poll ?: Poll()).pollExecution?.type == Type.WORD_CLOUD
                    val previousErrorMessage = try {
                        // The error message is parsed as a JSON object and its "error" field read;
                        // any parse failure or non-string field gives null.
                        val jsonMessage = ObjectMapperFactory.getMapper().readValue(exception.message ?: "", object : TypeReference<Map<String, Any>>() {})
                        jsonMessage["error"] as? String
                    } catch (e: Throwable) {
                        null
                    }
                    // The server's error code is used only for HTTP 400 on a word cloud.
                    val error = previousErrorMessage?.takeIf { statusCode == 400 && isWordCloudPollType }
                    // Any other poll type has its answers cleared; with no stored poll, this
                    // stores a default Poll.
                    if (!isWordCloudPollType) {
                        it.copy(poll = (it.poll ?: Poll()).copy(userAnswers = emptyList()))
                    } else if (error == "ANSWER_CONTAINS_BLOCKED_WORDS") {
                        // Example: blocked ["foo"] plus answers ["Foo", "bar"] gives ["foo",
                        // "bar"], lowercased with Locale.ROOT and deduplicated. Other word-cloud
                        // errors leave the state unchanged.
                        val blockedUserAnswers = (it.poll ?: Poll()).blockedUserAnswers.toMutableList()
                        blockedUserAnswers.addAll(answers.map { it.lowercase(Locale.ROOT) })
                        it.copy(poll = (it.poll ?: Poll()).copy(blockedUserAnswers = blockedUserAnswers.distinct()))
                    } else it
                }
            }
            else -> {}
        }

        return response
    }

    /**
     * Does nothing without an initialized event; a failed fetch leaves the stored interaction as
     * it was.
     */
    suspend fun fetchInteraction() {
        if (!userInfo.isEventInitialized()) {
            return
        }
        val result = eventLogger.fetchInteraction(userInfo.event, streamId)
        if (result is NetworkResult.Success) {
            val data = result.data
            state.update { it.copy(interaction = data) }
        }
    }

    fun refreshInteraction() {
        scope.launch {
            fetchInteraction()
        }
    }

    /**
     * Launches the same fetch as refreshInteraction and returns Unit as Any.
     */
    fun scheduleInteractionRefresh(): Any {
        scope.launch {
            fetchInteraction()
        }
        return Unit
    }

    // Adds 25 to a running countdown unless padding is disabled
    private fun withCountdownPadding(poll: Poll): Poll {
        // Example: a countdown of 30 becomes 55, while 0, negative or null countdowns are returned
        // unchanged.
        if (!skipCountdownPadding) {
            val pollExecution = poll.pollExecution
            if (pollExecution?.countdownDuration != null && poll.pollExecution.countdownDuration > 0) {
                return poll.copy(
                    pollExecution = poll.pollExecution.copy(
                        countdownDuration = poll.pollExecution.countdownDuration + 25
                    )
                )
            }
        }
        return poll
    }
}
