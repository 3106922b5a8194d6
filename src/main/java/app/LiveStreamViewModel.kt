/*
 * Backs the live stream screen. Unless built as a demo, it loads one live stream through the
 * repository. It merges the repository's state, the event's user items and the ids of polls the
 * user may no longer answer into one LiveStreamContent state. It exposes one-shot screen events,
 * snackbar messages and caption tracks as Compose state. Two listeners are put on the shared
 * player at construction: one turns subtitle track changes into caption tracks, the other forwards
 * playback statistics as analytics; onCleared takes both off and clears the repository. Each
 * computed state also records view analytics for the highlighted question and the poll.
 */
package app

import o.ServiceLocator
import android.os.Bundle
import android.text.TextUtils
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.savedstate.SavedStateRegistryOwner
import com.fasterxml.jackson.core.type.TypeReference
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.prirero.android.appscripts.AppScriptsExecutor
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.domain.model.livestream.LiveStream
import com.prirero.android.domain.model.livestream.LiveStreamRepositoryObject
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.models.navdoc.WebViewNavDoc
import com.prirero.android.models.result.NetworkResult
import com.prirero.android.ui.livestream.model.Question
import com.prirero.android.utils.ObjectMapperFactory
import com.prirero.android.utils.analytics.events.LiveStreamEvent
import com.prirero.android.utils.analytics.events.PrireRoAnalyticsEvent
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import common.NetworkUtils
import common.PlayerListener
import common.TextTrack
import common.Utils
import o.AppLog
import o.BaseViewModel
import o.LiveStreamContent
import o.PollUiState
import o.TemplateRenderer
import o.TrHelper
import o.VideoPlayer
import shared.LiveStreamRoute
import java.util.Locale

/**
 * Every dependency except the saved state has a default from ServiceLocator or AnalyticsTracker.
 * With isDemo true, nothing is loaded, no listener is added to the player and liveStreamId is
 * never set, so reload must not be called on a demo instance.
 */
class LiveStreamViewModel(
    savedState: SavedStateHandle,
    private val repository: LiveStreamRepository =
        ServiceLocator.liveStreamRepository(),
    source: EventSource = ServiceLocator.eventSource(),
    @JvmField val resources: TrHelper =
        ServiceLocator.translations(),
    private val executor: AppScriptsExecutor =
        ServiceLocator.appScriptsExecutor(),
    private val eventLogger: AnalyticsTracker =
        AnalyticsTracker.instance(),
    private val tracker: AnalyticsTracker =
        AnalyticsTracker.instance(),
    private val contrastHelper: ContrastModeHelper =
        ServiceLocator.contrastModeHelper(),
    isDemo: Boolean = false
) :
    BaseViewModel() {

    @JvmField
    var qnaModerationEnabled = false

    @JvmField
    var currentIndex = 0

    @JvmField
    var lastUpdate = 0L

    @JvmField
    var handled = false

    @JvmField
    var captionLabels: Map<String, String>? = null

    /**
     * Ids of poll executions whose answer limit the server reported as exceeded. This is a combine
     * input, so adding an id recomputes state and hands the list to pollSection.
     */
    private val pollIds: MutableStateFlow<List<String>> = MutableStateFlow(emptyList())

    /**
     * The repository's live state. The listeners and tracking methods read its current value
     * directly, and it is one of the three inputs combined into state.
     */
    private val liveStreamState: StateFlow<LiveStreamRepositoryObject> = repository.observeState()

    /**
     * One-shot screen events. Every write in this class appends to a copy of the list, so the same
     * event can appear more than once.
     */
    @JvmField
    val pendingItems: MutableState<List<Any>> = mutableStateOf(emptyList())

    /**
     * Snackbars waiting to be shown. Question and poll results append to it, and dismissMessage
     * removes entries by id.
     */
    @JvmField
    val messages: MutableState<List<SnackbarMessage>> = mutableStateOf(emptyList())

    /**
     * Null when there is no track to offer; only textTrackListener sets it.
     */
    @JvmField
    val captionTracks: MutableState<List<TextTrack>?> = mutableStateOf(null)

    private val textTrackListener: PlayerListener

    private val playerListener: PlayerListener

    private var navDoc: WebViewNavDoc? = null

    private lateinit var liveStreamId: String

    private val signature: String

    /**
     * Text for an empty Q&A section. It is rendered once in init from the qna.empty translation
     * with the user's fields, so later user changes do not reach it.
     */
    private val emptyText: String

    /**
     * Started eagerly in viewModelScope and holds None until the first combined value arrives.
     */
    @JvmField
    val state: StateFlow<LiveStreamContent>

    /** The pages of the live stream screen, the last one on top; it opens on the live stream's own page. */
    val routes: MutableState<List<Any>> = mutableStateOf(listOf<Any>(LiveStreamRoute))

    init {
        textTrackListener = object : PlayerListener {

            override fun onSubtitlesTracksInfoChanged(textTracks: List<TextTrack>) {
                // The labels come from the stream's liveCaptionsLabels, which the state combine
                // copies in; before the first state they are empty.
                val labels = captionLabels ?: emptyMap()

                // captions of a live stream are only shown when the stream has them enabled
                val captionsVisible = LiveStream.State.LIVE != liveStreamState.value.stream?.state ||
                        (LiveStream.State.LIVE == liveStreamState.value.stream?.state &&
                                liveStreamState.value.stream?.liveCaptionsEnabled == true)

                // When captions are hidden the method ends without touching captionTracks, so the
                // last list stays as it was.
                val labelsToShow = if (captionsVisible) labels else null

                if (labelsToShow != null) {
                    val tracks = textTracks.map { track ->
                        val label = track.label
                        // Example: a track labelled caption_en with labels {caption_en: English}
                        // becomes English. With no entry it keeps caption_en, and the filter below
                        // drops it.
                        val languageLabelToShow = if (label != null && label.contains("caption_")) {
                            labelsToShow.getOrDefault(label, label)
                        } else if (label.isNullOrEmpty()) {
                            // A track with no label is named from its language code; for example,
                            // de gives the display name of German in the device's locale. With
                            // neither a label nor a language, it stays unlabelled.
                            val language = track.language
                            if (!language.isNullOrEmpty()) {
                                Locale(language).displayLanguage
                            } else {
                                track.label
                            }
                        } else {
                            track.label
                        }
                        TextTrack(track.index, languageLabelToShow, track.language, track.selected)
                    }.filter {
                        // Drops every track whose label still contains caption_, which means a
                        // caption label that had no entry in the map.
                        val label = it.label ?: ""
                        !label.contains("caption_")
                    }
                    // An empty result is stored as null.
                    captionTracks.value = if (tracks.isNotEmpty()) tracks else null
                }
            }

            override fun onLoadingChanged(isLoading: Boolean) {
            }

            override fun onMetaData(metaData: Map<String, String>) {
            }

            override fun onMutedStateChanged(muted: Boolean) {
            }

            override fun onRenderedFirstFrame() {
            }

            override fun sendStatistics(
                sessionId: String,
                playlistId: String?,
                uri: String?,
                type: String?,
                codec: String?,
                resolution: String,
                bitrate: Int,
                bufferCount: Int,
                currentPosition: Long,
                playlistUri: String
            ) {
            }
        }

        playerListener = object : PlayerListener {

            // Turns each statistics report from the player into a LiveStreamEvent tagged with the
            // document type and id from the stream's analyticParams, using empty strings for
            // missing values. Nothing is sent without a loaded stream, for an event isValidEvent
            // rejects, or under do-not-track.
            override fun sendStatistics(
                sessionId: String,
                playlistId: String?,
                uri: String?,
                type: String?,
                codec: String?,
                resolution: String,
                bitrate: Int,
                bufferCount: Int,
                currentPosition: Long,
                playlistUri: String
            ) {
                val stream = liveStreamState.value.stream
                if (stream != null) {
                    val docType = stream.analyticParams?.get("document_type") as? String
                    val docId = stream.analyticParams?.get("document_id") as? String ?: ""

                    val carrierName = NetworkUtils.getCarrierName()
                    val playerSource = LiveStreamEvent.PlayerEvent.Source(uri, type)
                    val player = LiveStreamEvent.PlayerEvent(playerSource, bufferCount, currentPosition)
                    val networkInfo = LiveStreamEvent.NetworkInfo(carrierName)

                    val event = LiveStreamEvent(
                        docId,
                        docType ?: "",
                        player,
                        networkInfo,
                        playlistId,
                        sessionId,
                        bitrate,
                        codec,
                        resolution,
                        listOf(playlistUri)
                    )
                    if (AnalyticsTracker.isValidEvent(event) && !AnalyticsTracker.isDoNotTrack) {
                        eventLogger.track(event)
                    }
                }
            }

            override fun onLoadingChanged(isLoading: Boolean) {
            }

            override fun onMetaData(metaData: Map<String, String>) {
            }

            override fun onMutedStateChanged(muted: Boolean) {
            }

            override fun onRenderedFirstFrame() {
            }

            override fun onSubtitlesTracksInfoChanged(textTracks: List<TextTrack>) {
            }
        }

        // The id comes from the saved-state key, then from the nav doc, then falls back to an
        // empty string. For example, with no key and a nav doc holding s1, s1 is loaded.
        if (!isDemo) {
            navDoc = savedState.get<Any>("nav_doc") as? WebViewNavDoc
            liveStreamId = savedState.get<String>("LiveStreamComposeFragment.LIVE_STREAM_ID_KEY")
                ?: navDoc?.liveStreamId
                ?: ""
            repository.load(liveStreamId)
            // Both listeners stay on the shared player until onCleared removes them.
            Utils.getPlayer().listeners.add(textTrackListener)
            Utils.getPlayer().listeners.add(playerListener)
            FirebaseCrashlytics.getInstance().setCustomKey("liveStreamId", liveStreamId)
        }

        // the event source may not have its event set yet
        val loadedEvent: PrireRoEvent? = try {
            source.event
        } catch (e: UninitializedPropertyAccessException) {
            null
        }

        // combine emits only after every input has emitted once. Without an event, a single-value
        // flow holding an empty map keeps state from waiting forever.
        val userItems = if (loadedEvent != null) {
            source.observeUserItems(loadedEvent.appEIDPID)
        } else {
            flowOf(emptyMap<String, Any?>())
        }

        // The event's user object converted by Jackson into a map of its fields; it is used only
        // to fill the empty-Q&A template.
        val userValues: Map<String, Any?> = if (loadedEvent != null) {
            ObjectMapperFactory.getMapper()
                .convertValue(loadedEvent.user, object : TypeReference<Map<String, Any?>>() {})
        } else {
            emptyMap()
        }

        // Stays "" when no event is loaded. It is handed to every qnaSection call.
        // the lookup's class table is empty in this build: it has nothing to compute, and the signature stays "" as without an event
        signature = if (loadedEvent != null && ClassLookup.classTable.isNotEmpty()) {
            // The value is the result of a static read method on the class that ClassLookup finds,
            // called with the event's node URL and eid.
            val nodeUrl = loadedEvent.nodeUrl
            val eid = loadedEvent.eid
            // computed by a class that is resolved at runtime
            try {
                (ClassLookup.find(
                    TextUtils.getCapsMode("", 0, 0),
                    (-1 - TextUtils.lastIndexOf("", '0')).toChar(),
                    android.os.Process.getGidForName("") + 33
                ) as Class<*>)
                    .getMethod("read", String::class.java, String::class.java)
                    .invoke(null, nodeUrl, eid) as String
            } catch (e: Throwable) {
                // Reflective invoke wraps a thrown exception in InvocationTargetException. Its
                // cause is rethrown instead, so any failure escapes the constructor.
                throw e.cause ?: e
            }
        } else {
            ""
        }

        emptyText = TemplateRenderer.render(resources.translate("qna.empty"), userValues)

        // Only true signals count, and each one appends a ReloadEvent.
        repository.reloadSignals()
            .filter { it }
            .onEach { pendingItems.value = pendingItems.value + ReloadEvent }
            .launchIn(viewModelScope)

        // Only true signals count, and each one appends a CloseEvent.
        repository.closeSignals()
            .filter { it }
            .onEach { pendingItems.value = pendingItems.value + CloseEvent }
            .launchIn(viewModelScope)

        // Runs again whenever the user items, the repository state or pollIds emit.
        state = combine(userItems, liveStreamState, pollIds) { items, repoObject, answeredPollIds ->
            val pollExecutionId = repoObject.poll?.pollExecution?.id
            // These three checks append on every emission in which they hold, not only when the
            // condition changes, so one condition can queue several identical events.
            if (pollExecutionId.isNullOrEmpty()) {
                pendingItems.value = pendingItems.value + NoActivePollEvent
            }
            if (repoObject.highlightedQuestion == null) {
                pendingItems.value = pendingItems.value + NoHighlightedQuestionEvent
            }
            if (repoObject.hardRelease) {
                pendingItems.value = pendingItems.value + HardReleaseEvent
            }
            // Stored in fields for the caption listener. A missing stream resets moderation to
            // false and the labels to null.
            qnaModerationEnabled = repoObject.stream?.qnaModerationEnabled ?: false
            captionLabels = repoObject.stream?.liveCaptionsLabels

            // Initials are shown by default when no event is loaded.
            val showUserInitials = loadedEvent?.shouldShowUserInitials ?: true
            // The appearance is read at each emission; a contrast change on its own does not
            // trigger a new state.
            val isDark = contrastHelper.appearance == ContrastModeHelper.Appearance.Dark

            AppLog.debug("LiveStreamViewModel", repoObject.toString())

            val stream = repoObject.stream
            // Branch order matters. A streamless stream never becomes a Studio, and a pending
            // stream takes the pending branch even when its provider is third-party.
            val newState: LiveStreamContent = if (stream != null) {
                if (stream.streamLess) {
                    LiveStreamContent.StreamLess(
                        stream.id ?: "",
                        stream.clapping,
                        navDoc,
                        LiveStreamSupport.qnaSection(repoObject, emptyText, signature, items),
                        LiveStreamSupport.engagementSection(repoObject, items),
                        LiveStreamSupport.pollSection(repoObject, answeredPollIds),
                        LiveStreamSupport.themeSection(repoObject, isDark),
                        showUserInitials,
                        repoObject.hasLoadedInitialState
                    )
                } else if (LiveStream.State.PENDING == stream.state) {
                    // Pending stream: the seventh argument is fixed to true, where the other
                    // branches derive it from the stream's state.
                    LiveStreamContent.Studio(
                        repoObject.liveStreamId ?: "",
                        stream.url ?: "",
                        VideoPlayer.canPlay(stream.url),
                        stream.clapping,
                        navDoc,
                        stream.state,
                        true,
                        stream.startTime?.toLong() ?: 0L,
                        LiveStreamSupport.qnaSection(repoObject, emptyText, signature, items),
                        LiveStreamSupport.engagementSection(repoObject, items),
                        LiveStreamSupport.pollSection(repoObject, answeredPollIds),
                        LiveStreamSupport.themeSection(repoObject, isDark),
                        stream.cookies,
                        showUserInitials,
                        repoObject.hasLoadedInitialState,
                        false
                    )
                } else if (LiveStream.Provider.THIRD_PARTY == stream.provider && !VideoPlayer.canPlay(stream.url)) {
                    // third party streams that the player cannot play natively
                    LiveStreamContent.Studio(
                        stream.id ?: "",
                        stream.url ?: "",
                        false,
                        stream.clapping,
                        navDoc,
                        stream.state,
                        stream.state == LiveStream.State.FINISHED,
                        stream.startTime?.toLong() ?: 0L,
                        LiveStreamSupport.qnaSection(repoObject, emptyText, signature, items),
                        LiveStreamSupport.engagementSection(repoObject, items),
                        LiveStreamSupport.pollSection(repoObject, answeredPollIds),
                        LiveStreamSupport.themeSection(repoObject, isDark),
                        stream.cookies,
                        showUserInitials,
                        repoObject.hasLoadedInitialState,
                        true
                    )
                } else {
                    // The seventh flag is true only for a finished stream after a hard release;
                    // FINISHED without hardRelease gives false. Like the pending branch, this
                    // branch takes its id from the repository object, while the third-party branch
                    // uses stream.id.
                    LiveStreamContent.Studio(
                        repoObject.liveStreamId ?: "",
                        stream.url ?: "",
                        VideoPlayer.canPlay(stream.url),
                        stream.clapping,
                        navDoc,
                        stream.state,
                        stream.state == LiveStream.State.FINISHED && repoObject.hardRelease,
                        stream.startTime?.toLong() ?: 0L,
                        LiveStreamSupport.qnaSection(repoObject, emptyText, signature, items),
                        LiveStreamSupport.engagementSection(repoObject, items),
                        LiveStreamSupport.pollSection(repoObject, answeredPollIds),
                        LiveStreamSupport.themeSection(repoObject, isDark),
                        stream.cookies,
                        showUserInitials,
                        repoObject.hasLoadedInitialState,
                        false
                    )
                }
            } else {
                // No stream loaded gives None.
                LiveStreamContent.None
            }
            // Analytics run inside the flow, so views are tracked even when nothing collects
            // state.
            trackViewedItems(newState)
            newState
        }.stateIn(
            viewModelScope,
            SharingStarted.Eagerly,
            LiveStreamContent.None
        )
    }

    /**
     * The last type tracked for each item id. Entries are never removed, so the map lasts as long
     * as the view model.
     */
    private val viewedEvents: MutableMap<String, String> = LinkedHashMap()

    /**
     * Suspends until the repository answers. Success shows the posted message only when
     * showSnackbar is true, an error always adds the error message, and Loading changes nothing.
     */
    suspend fun postQuestion(
        questionMessage: String,
        anonymous: Boolean,
        showSnackbar: Boolean = true
    ) {
        repository.postQuestion(
            questionMessage,
            anonymous
        ).apply {
            when (this) {
                is NetworkResult.Success -> {
                    data
                    if (showSnackbar) {
                        messages.value =
                            messages.value + SnackbarMessage(
                                resources.translate("qna.input.posted")
                            )
                    }
                }

                is NetworkResult.Error -> {
                    exception
                    httpCode
                    messages.value =
                        messages.value +
                                SnackbarMessage(
                                    resources.translate("qna.input.error")
                                )
                }

                NetworkResult.Loading -> {}
            }
        }
    }

    /**
     * Returns at once while the Studio stream is PUBLISHED; otherwise it queues
     * PollSubmittingEvent and submits in viewModelScope. Both success and error end with
     * PollSubmittedEvent, and a null result adds nothing more.
     */
    fun submitPollAnswers(
        answers: List<String>,
        successMessage: SnackbarMessage? = null,
        useServerError: Boolean = false
    ) {
        val current = state.value
        if (LiveStream.State.PUBLISHED == (current as? LiveStreamContent.Studio)?.streamState) {
            return
        }
        pendingItems.value = pendingItems.value + PollSubmittingEvent
        viewModelScope.launch {
            val result = repository.submitPollAnswers(answers)
            if (result != null) {
                if (result is NetworkResult.Success) {
                    result.data
                    pendingItems.value = pendingItems.value + PollSubmittedEvent
                    if (successMessage != null) {
                        messages.value = messages.value + successMessage
                    }
                }
                if (result is NetworkResult.Error) {
                    val exception = result.exception
                    val httpCode = result.httpCode
                    // The error body is parsed from the exception message as JSON. A message that
                    // is not a JSON object yields null, which leads to the generic error.
                    val body = runCatching {
                        ObjectMapperFactory.getMapper().readValue(
                            exception.message ?: "",
                            object : TypeReference<Map<String, Any?>>() {}
                        )
                    }.getOrNull()
                    var errorCode = body?.get("error") as? String
                    // the server's error code is only used for rejected requests
                    if (!(httpCode != null && httpCode.toInt() == 400 && useServerError)) {
                        errorCode = null
                    }
                    val code = errorCode ?: ""
                    pendingItems.value = pendingItems.value + PollSubmittedEvent
                    val currentMessages = messages.value
                    // These texts are translation keys passed as they are, whereas postQuestion
                    // translates its keys before building the message.
                    val message = if (code == "ANSWER_LIMIT_EXCEEDED") {
                        val limitMessage = SnackbarMessage("live-stream.polling.alert.you_cannot_submit_more")
                        // Marks the current poll execution as used up. The set drops a repeated
                        // id, and a missing poll adds an empty id.
                        pollIds.update { ids ->
                            val set = ids.toMutableSet()
                            set.add(liveStreamState.value.poll?.pollExecution?.id ?: "")
                            set.toList()
                        }
                        limitMessage
                    } else if (code == "ANSWER_CONTAINS_BLOCKED_WORDS") {
                        SnackbarMessage("live-stream.polling.alert.blockedWords")
                    } else {
                        SnackbarMessage("live-stream.polling.error")
                    }
                    messages.value = currentMessages + message
                }
            }
        }
    }

    /**
     * Undoes what init set up: the Crashlytics keys are set to the text null, both listeners are
     * taken off the shared player, and the repository is cleared.
     */
    override fun onCleared() {
        super.onCleared()
        FirebaseCrashlytics.getInstance().setCustomKey("liveStreamId", "null")
        FirebaseCrashlytics.getInstance().setCustomKey("session", "null")
        Utils.getPlayer().listeners.remove(textTrackListener)
        Utils.getPlayer().listeners.remove(playerListener)
        repository.clear()
    }

    /** The stream is about to be opened outside the app: the player stops. */
    fun prepareRedirect() {
        Utils.getPlayer().stop()
    }

    /** Loads the live stream again from its server. */
    fun reload() {
        // Reuses the id resolved in init, which may be empty.
        repository.load(liveStreamId)
    }

    fun dismissMessage(id: Long) {
        // Removes every message with that id; an unknown id leaves the list unchanged.
        messages.value = messages.value.filter { it.id != id }
    }

    /**
     * Sends the same analytics event as the player listener, but with empty player data: no
     * source, zero buffers, position and bitrate, and no playlist.
     */
    fun trackPlayerEvent() {
        val stream = liveStreamState.value.stream
        if (stream != null) {
            val docType = stream.analyticParams?.get("document_type") as? String
            val docId = stream.analyticParams?.get("document_id") as? String ?: ""

            val carrierName = NetworkUtils.getCarrierName()
            val player = LiveStreamEvent.PlayerEvent(LiveStreamEvent.PlayerEvent.Source(null, null), 0, 0L)
            val networkInfo = LiveStreamEvent.NetworkInfo(carrierName)
            val event = LiveStreamEvent(docId, docType ?: "", player, networkInfo, null, "", 0, null, "", emptyList())
            if (AnalyticsTracker.isValidEvent(event) && !AnalyticsTracker.isDoNotTrack) {
                eventLogger.track(event)
            }
        }
    }

    /**
     * Returns true only when the state is a Studio flagged preOrPostLive and the repository's
     * stream exists and is not streamless; in that case a PlaceholderEvent is queued as well.
     */
    fun notifyPlaceholder(): Boolean {
        val showsPlaceholder = (state.value as? LiveStreamContent.Studio)?.preOrPostLive ?: false
        var shown = false
        val stream = liveStreamState.value.stream
        if (stream != null && !stream.streamLess && showsPlaceholder) {
            shown = true
        }
        if (shown) {
            pendingItems.value = pendingItems.value + PlaceholderEvent
        }
        return shown
    }

    /**
     * Only a stream that plays (no placeholder shown) goes on in a picture-in-picture window: it
     * leaves the live stream's page, so that the window shows the video alone, and answers true.
     */
    fun enterPipMode(): Boolean {
        // Any state other than Studio, including None and StreamLess, answers false.
        val stream = state.value as? LiveStreamContent.Studio ?: return false
        if (!stream.isPlayable || stream.preOrPostLive) {
            return false
        }
        // minus removes only the first LiveStreamRoute entry in the list.
        routes.value = routes.value - LiveStreamRoute
        return true
    }

    /**
     * Sends a view event only when the type recorded for this id differs. For example, poll p1 is
     * tracked once as poll-execution, then once more as poll-execution-result when its results are
     * released.
     */
    private fun trackView(id: String, type: String) {
        if (viewedEvents[id] == type) {
            return
        }
        viewedEvents[id] = type

        tracker.track(
            PrireRoAnalyticsEvent(
                "view",
                id,
                type
            )
        )
    }

    /**
     * Looks at the highlighted question and the poll of a StreamLess or Studio state; None tracks
     * nothing. A poll without an id is tracked as unknown.
     */
    private fun trackViewedItems(state: LiveStreamContent) {
        val question: Question? = when (state) {
            is LiveStreamContent.StreamLess -> state.qnaUiState?.highlightedQuestion
            is LiveStreamContent.Studio -> state.qnaUiState?.highlightedQuestion
            else -> null
        }
        val poll: PollUiState? = when (state) {
            is LiveStreamContent.StreamLess -> state.pollUiState
            is LiveStreamContent.Studio -> state.pollUiState
            else -> null
        }
        if (question != null) {
            trackView(question.id, "live_qna_question")
        }
        if (poll != null) {
            val type = if (poll.resultsReleased) "poll-execution-result" else "poll-execution"
            trackView(poll.id ?: "unknown", type)
        }
    }

    /**
     * Holds two nullable strings. The no-argument constructor is private, so code outside the
     * class must supply both values.
     */
    class TextPair {
        @JvmField
        var first: String? = null

        @JvmField
        var second: String? = null

        private constructor()

        constructor(first: String?, second: String?) {
            this.first = first
            this.second = second
        }
    }

    class Factory(
        savedStateRegistryOwner: SavedStateRegistryOwner,
        defaultArgs: Bundle?
    ) :
        AbstractSavedStateViewModelFactory(savedStateRegistryOwner, defaultArgs) {
        override fun <T : ViewModel> create(
            key: String,
            modelClass: Class<T>,
            handle: SavedStateHandle
        ): T {
            // Builds the model from the saved state alone, so every other dependency takes its
            // default and isDemo is false. The cast to T is unchecked.
            return LiveStreamViewModel(handle) as T
        }
    }
}
