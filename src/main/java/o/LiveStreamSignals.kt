/*
 * Turns a live stream's signal-service channels and the player's metadata into calls on one
 * LiveStreamListener. start stores the stream id and listener, registers this object for player
 * events, and subscribes the stream-update, questions and interactions channels.
 * setPollsActive(true) adds the poll channels, and requestWordCloud opens one word-cloud results
 * channel per execution. Poll state is shared across all of these through currentExecution, which
 * each new execution is compared against to decide whether the poll counts as changed. stop clears
 * that state, drops the listener and unsubscribes all seven channels; start must run first because
 * the channel names are built from the id it sets.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.ObjectMapper
import com.prirero.android.domain.model.livestream.LiveStream
import com.prirero.android.ui.livestream.model.Interaction
import com.prirero.android.ui.livestream.model.Poll
import com.prirero.android.ui.livestream.model.PollExecution
import com.prirero.android.ui.livestream.model.Question
import com.prirero.android.ui.livestream.model.Type
import com.prirero.android.utils.ObjectMapperFactory
import o.SignalService.Subscription
import java.util.concurrent.atomic.AtomicReference

/**
 * A live stream source based on [SignalService].
 * On reconnect it asks the listener to refresh after [RESEND_INTERVAL] ms.
 */
class LiveStreamSignals private constructor(
    private val signalService: SignalService,
    private val mapper: ObjectMapper
) : LiveStreamSource,
    PlayerEventListener {

    /**
     * Builds the object with the shared signal service from SignalServiceProvider and the mapper
     * from ObjectMapperFactory.
     */
    constructor() : this(SignalServiceProvider.get(), ObjectMapperFactory.getMapper())

    /**
     * Set only by start. Any register method or requestWordCloud called earlier throws
     * UninitializedPropertyAccessException when it builds the channel name.
     */
    private lateinit var liveStreamId: String
    private var interactionsSubscription: Subscription? = null
    private var pollExecutedSubscription: Subscription? = null
    private var questionsSubscription: Subscription? = null
    /**
     * Every callback reaches the listener through a safe call, so signals that arrive after stop
     * has cleared this are dropped.
     */
    private var listener: LiveStreamListener? = null
    private var liveStreamUpdateSubscription: Subscription? = null
    private var wordCloudSubscription: Subscription? = null
    private var pollExecutionUpdateSubscription: Subscription? = null
    private var hideResultsSubscription: Subscription? = null

    /**
     * While true, poll data in player metadata is ignored and polls come from the poll channels
     * instead. Passing false only clears the flag, so metadata handling resumes without the poll
     * channels being unsubscribed.
     */
    private var pollsEnabled = false
    /**
     * The last poll execution seen. The word-cloud, metadata and execution-update paths write it,
     * and the hide-results handler reads it.
     */
    private val currentExecution = AtomicReference<PollExecution?>()
    private val currentQuestion = AtomicReference<Question?>()

    /**
     * The same instance is passed to both add and remove, so stop removes exactly the entry that
     * start added.
     */
    private val writer = this

    override fun start(callback: LiveStreamListener, id: String) {
        liveStreamId = id
        listener = callback
        Sdk.get().listeners.add(writer)
        registerLiveStreamUpdateSubscription()
        registerQuestionsSubscription()
        registerInteractionsSubscription()
    }

    /**
     * Clears the shared poll and question state so that a later start begins fresh, with every new
     * execution counting as changed.
     */
    override fun stop() {
        currentExecution.set(null)
        currentQuestion.set(null)

        listener = null
        Sdk.get().listeners.remove(writer)

        signalService.unsubscribe(liveStreamUpdateSubscription)
        signalService.unsubscribe(interactionsSubscription)
        signalService.unsubscribe(questionsSubscription)

        signalService.unsubscribe(pollExecutedSubscription)
        signalService.unsubscribe(pollExecutionUpdateSubscription)
        signalService.unsubscribe(wordCloudSubscription)
        signalService.unsubscribe(hideResultsSubscription)
    }

    /**
     * Each register call unsubscribes its previous channel first, so calling this repeatedly with
     * true replaces the channels rather than stacking them.
     */
    override fun setPollsActive(active: Boolean) {
        pollsEnabled = active
        if (active) {
            registerPoll()
            registerPollExecutionSubscription()
            registerHideResultsSubscription()
        }
    }

    /**
     * Only one word-cloud channel is live at a time. The topic includes the execution id, so a
     * request for a new execution replaces the channel for the old one.
     */
    override fun requestWordCloud(executionId: String) {
        signalService.unsubscribe(wordCloudSubscription)
        wordCloudSubscription = object : Subscription(
            "word_cloud_$liveStreamId",
            "$liveStreamId/word-cloud/results/${executionId}"
        ) {
            override fun onSignalReceived(signal: Map<String?, Any?>) {
                super.onSignalReceived(signal)
                val poll = mapper.convertValue(signal, object : TypeReference<Poll>() {})
                val pollExecution = poll.pollExecution

                // A null from isModerator, or no listener at all, is treated as a non-moderator.
                if (listener?.isModerator() != true) {
                    // non-moderators get the word cloud only while voting is open and results are hidden
                    if (pollExecution?.showResults == true) {
                        return
                    }
                    if (pollExecution?.votingClosed == true) {
                        return
                    }
                }

                val execution = currentExecution.getAndSet(pollExecution)
                // Example: the previous execution has id "a" with showResults false, and the new
                // one has id "a" with showResults true, so this is true. If both have showResults
                // false, it is false. With no previous execution, the ids differ whenever the new
                // id is non-null.
                val pollChanged = execution?.id != pollExecution?.id
                    // either a new execution was received or results were just revealed for the current one
                    || execution?.showResults != true && pollExecution?.showResults == true
                listener?.onPollChanged(poll, pollChanged)
            }
        }
        signalService.subscribe(wordCloudSubscription)
    }

    override fun sendStatistics(
        category: String?,
        action: String?,
        label: String?,
        sourceName: String?,
        targetName: String?,
        detail: String?,
        offset: Int,
        count: Int,
        stalledFor: Long,
        sessionId: String?
    ) { /** we don't send statistics */
    }

    /**
     * No-op; loading, subtitle, mute and first-frame events have no effect on the stream signals.
     */
    override fun onLoadingChanged(value: Boolean) {}
    override fun onSubtitlesTracksInfoChanged(subtitles: List<*>?) {}
    override fun onMutedStateChanged(muted: Boolean) {}
    override fun onRenderedFirstFrame() {}

    override fun onMetaData(metaData: Map<String?, Any?>?) {
        netLog("metadata: ${metaData?.toString()}")

        (metaData?.get("is_live") as? Boolean)?.also { listener?.onLiveChanged(it) }

        // Runs only when metadata is non-null. The question part runs even when pollsEnabled is
        // true.
        metaData?.also {
            if (!pollsEnabled) {
                // Wraps the metadata's "poll" map under a "pollExecution" key so the result is a
                // Poll that carries only the execution. A missing or non-map "poll" value leaves
                // pollExecution null, which goes to the else branch.
                val poll = mapper.convertValue(mapOf("pollExecution" to (metaData["poll"] as? Map<*, *>)),
                    object : TypeReference<Poll>() {})
                val pollExecution = poll.pollExecution
                // An execution is kept while voting is open, or after it closes if results are
                // shown. A closed execution without shown results is treated like no poll.
                if (pollExecution != null && (!pollExecution.votingClosed || pollExecution.showResults)) {
                    val previousExecution: PollExecution? = currentExecution.getAndSet(pollExecution)

                    when (pollExecution.type) {
                        Type.MULTIPLE_CHOICE -> {
                            // The || short-circuits, so the !! is reached only when the ids match.
                            // It then reports a change when results just turned visible, for
                            // example previous showResults false and new true.
                            val pollChanged = previousExecution?.id != pollExecution.id
                                // results were received for the current poll execution, otherwise a new poll execution
                                // was received.
                                || !previousExecution?.showResults!! && pollExecution.showResults
                            listener?.onPollChanged(poll, pollChanged)
                        }
                        Type.WORD_CLOUD -> {
                            // Opens the results channel only for an execution not seen before, so
                            // repeated metadata for the same word cloud does not resubscribe.
                            if (previousExecution?.id != pollExecution.id) {
                                // we request results only if we received a new execution
                                requestWordCloud(pollExecution.id)
                            }
                            val pollChanged = previousExecution?.id != pollExecution.id
                                // results were received for the current poll execution, otherwise a new poll execution
                                // was received.
                                || !previousExecution?.showResults!! && pollExecution.showResults

                            // notify when results are shown, the execution is new or the stream is published
                            if (pollExecution.showResults ||
                                previousExecution?.id != pollExecution.id ||
                                listener?.getState() == LiveStream.State.PUBLISHED) {

                                listener?.onPollChanged(poll, pollChanged)
                            }
                        }
                        else -> {}
                    }
                } else {
                    // Clearing the execution makes the next valid one count as new. Unsubscribing
                    // stops results for the abandoned word cloud.
                    currentExecution.set(null)
                    listener?.onPollChanged(null, false)
                    signalService.unsubscribe(wordCloudSubscription)
                }
            }

            (it["qna"]?.let { runCatching { mapper.convertValue(it, object : TypeReference<Question>() {}) }.getOrNull() })
                ?.also { question ->
                    val previousQuestion = currentQuestion.getAndSet(question)
                    // True for the first question and whenever the id changes. A missing "qna"
                    // entry, or one that fails to convert, falls through the elvis to
                    // onQuestionChanged(null, false) without clearing currentQuestion.
                    val pollChanged = !(question.id == previousQuestion?.id)
                    listener?.onQuestionChanged(question, pollChanged)
                }
                    ?: listener?.onQuestionChanged(null, false)
        }
    }

    /**
     * The signal payload is ignored: any update triggers an immediate refresh, while a reconnect
     * asks for a refresh delayed by RESEND_INTERVAL.
     */
    private fun registerLiveStreamUpdateSubscription() {
        signalService.unsubscribe(liveStreamUpdateSubscription)
        liveStreamUpdateSubscription = object : Subscription(
            "liveStream_$liveStreamId",
            "document/live_stream/$liveStreamId/update"
        ) {
            override fun onSignalReceived(signal: Map<String?, Any?>) {
                super.onSignalReceived(signal)
                listener?.refreshLiveStreamAfter(0L)
            }

            override fun onSignalReconnected() {
                super.onSignalReconnected()
                listener?.refreshLiveStreamAfter(RESEND_INTERVAL)
            }
        }
        signalService.subscribe(liveStreamUpdateSubscription)
    }

    /**
     * Questions are passed on only when the signal's "questions" entry is a List; other payloads
     * are dropped silently.
     */
    private fun registerQuestionsSubscription() {
        signalService.unsubscribe(questionsSubscription)
        questionsSubscription = object : Subscription(
            "questions_$liveStreamId",
            "liveStream/$liveStreamId/questions"
        ) {
            override fun onSignalReceived(signal: Map<String?, Any?>) {
                super.onSignalReceived(signal)
                (signal["questions"] as? List<Any?>)?.also { questions ->
                    listener?.setQuestions(
                        questions = mapper.convertValue(
                            questions,
                            object : TypeReference<List<Question?>?>() {}),
                        fromSignal = true
                    )
                }
            }

            override fun onSignalReconnected() {
                super.onSignalReconnected()
                listener?.setQuestions(true, RESEND_INTERVAL)
            }
        }
        signalService.subscribe(questionsSubscription)
    }

    /**
     * The whole signal map is converted to an Interaction, and a reconnect asks the listener to
     * resend after RESEND_INTERVAL.
     */
    private fun registerInteractionsSubscription() {
        signalService.unsubscribe(interactionsSubscription)
        interactionsSubscription = object : Subscription(
            "vm_interactions_$liveStreamId",
            "liveStream/$liveStreamId/interactions"
        ) {
            override fun onSignalReceived(signal: Map<String?, Any?>) {
                super.onSignalReceived(signal)

                listener?.setInteraction(
                    interaction = mapper.convertValue(signal, object : TypeReference<Interaction?>() {})
                )
            }

            override fun onSignalReconnected() {
                super.onSignalReconnected()
                listener?.setInteraction(true, RESEND_INTERVAL)
            }
        }
        signalService.subscribe(interactionsSubscription)
    }

    /**
     * Every executed-poll signal is reported as changed. A word-cloud execution also opens its
     * results channel, but currentExecution is not updated here.
     */
    private fun registerPoll() {
        signalService.unsubscribe(pollExecutedSubscription)
        pollExecutedSubscription = object : Subscription(
            "poll_$liveStreamId",
            "$liveStreamId/poll/executed"
        ) {
            override fun onSignalReceived(signal: Map<String?, Any?>) {
                super.onSignalReceived(signal)
                val poll = mapper.convertValue(signal, object : TypeReference<Poll>() {})
                // request word cloud results if a new execution of such type has begun
                poll?.pollExecution?.id
                    ?.takeIf { poll.pollExecution.type == Type.WORD_CLOUD }
                    ?.also(::requestWordCloud)

                listener?.onPollChanged(poll, true)
            }

            override fun onSignalReconnected() {
                super.onSignalReconnected()
                listener?.refreshPollAfter(RESEND_INTERVAL)
            }
        }
        signalService.subscribe(pollExecutedSubscription)
    }

    /**
     * Overwrites currentExecution without comparing it to the old one and always reports a change.
     * This channel has no reconnect handling.
     */
    private fun registerPollExecutionSubscription() {
        signalService.unsubscribe(pollExecutionUpdateSubscription)
        pollExecutionUpdateSubscription = object : Subscription(
            "poll_execution_update_$liveStreamId",
            "$liveStreamId/poll/execution/update"
        ) {
            override fun onSignalReceived(signal: Map<String?, Any?>) {
                super.onSignalReceived(signal)
                val poll = mapper.convertValue(signal, object : TypeReference<Poll>() {})
                currentExecution.set(poll?.pollExecution)
                listener?.onPollChanged(poll, true)
            }
        }
        signalService.subscribe(pollExecutionUpdateSubscription)
    }

    private fun registerHideResultsSubscription() {
        signalService.unsubscribe(hideResultsSubscription)
        hideResultsSubscription = object : Subscription(
            "poll_hide-results_$liveStreamId",
            "$liveStreamId/poll/hide-results"
        ) {
            // runCatching swallows any exception from the cast or the listener. Because
            // runCatching is inline, the return leaves onSignalReceived itself when no execution
            // is current.
            override fun onSignalReceived(signal: Map<String?, Any?>) {
                super.onSignalReceived(signal)
                runCatching {
                    //ignore update if the current user poll execution is closed
                    if (currentExecution.get() == null) return

                    (signal["hiddenExecutionsIds"] as? List<String>)?.also {
                        listener?.onHiddenExecutionsChanged(it)
                    }
                }
            }
        }
        signalService.subscribe(hideResultsSubscription)
    }

    /**
     * Runnable that forwards its three fields to Dispatcher.dispatch when it runs. The fields are
     * mutable, so a task can be filled in or reused after construction.
     */
    class DispatchTask(
        var target: Dispatcher.Target?, var what: Int, var payload: Any?
    ) : Runnable {
        private constructor() : this(null, 0, null)

        override fun run() {
            Dispatcher.dispatch(target, what, payload)
        }
    }

    private companion object {
        /**
         * Delay in milliseconds passed to the listener's refresh and resend calls after a channel
         * reconnects.
         */
        const val RESEND_INTERVAL = 5000L
    }
}
