package app

import o.ServiceLocator
import android.graphics.Color
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import androidx.lifecycle.LiveData
import com.opentok.android.Stream
import com.prirero.android.appscripts.AppScriptsExecutor
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.models.result.NetworkResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

class ParticipantsViewModel(
    val eventApi: EventApi = ServiceLocator.eventApi(),
    val executor: AppScriptsExecutor = ServiceLocator.appScriptsExecutor(),
    inputs: VideoCallStore = ServiceLocator.videoCallStore,
    private val scope: CoroutineScope = ServiceLocator.appScope,
    val strings: Strings = ServiceLocator.strings(),
) : BaseViewModel() {
    private val youLabel = strings.get("conversation_nav.details.you")

    val refresher = Refresher<Unit>()

    // Subscribers that are not screen shares, mapped to (userId, name), with the local user first
    val participants: LiveData<List<Pair<String, String>>> = LiveDataAdapters.fromFlow(
        inputs.subscribers.combine(
            inputs.participantsBySubscriber
        ) { pax, fNameMap ->
            pax
                .filter {
                    // Screen-share streams are excluded. A subscriber with a null stream is kept,
                    // because null never equals the screen type.
                    it.stream?.streamVideoType != Stream.StreamVideoType.StreamVideoTypeScreen
                }
                .mapNotNull { fNameMap[it] }
                .toMutableList().apply {
                    // The local user is inserted at index 0 on every emission, whether or not it
                    // is also among the subscribers.
                    add(0, eventApi.event.userId to youLabel)
                }
        }
    )

    fun requestBusinessCard(peerId: String) {
        executor.executeAppScript(
            AppScriptInfo(
                "business-cards/send-request",
                mapOf(
                    "peerId" to peerId
                )
            )
        )
    }

    fun openProfile(peerId: String) {
        scope.launch {
            // The refresher is reset and 500 ms pass before the script runs.
            refresher.reset()
            delay(500)
            executor.executeAppScript(
                AppScriptInfo(
                    "actions/open-document",
                    mapOf(
                        "id" to peerId
                    )
                )
            )
        }
    }

    fun openNewMessage(peerId: String) {
        scope.launch {
            refresher.reset()
            delay(500)

            val nodeUrl = eventApi.event.nodeUrl
            val eid = eventApi.event.eid
            // The request URL is built by a class resolved at runtime
            val url: String = try {
                (ClassLookup.find(
                    ViewConfiguration.getWindowTouchSlop() shr 8,
                    Color.alpha(0).toChar(),
                    ExpandableListView.getPackedPositionForGroup(0).compareTo(0L) + 32
                ) as Class<*>)
                    .getMethod(
                        "AudioAttributesCompatParcelizer",
                        String::class.java,
                        String::class.java,
                        String::class.java
                    )
                    .invoke(null, nodeUrl, eid, peerId) as String
            } catch (e: Throwable) {
                // Reflective invoke wraps failures in InvocationTargetException, so rethrowing its
                // cause surfaces the underlying exception. Nothing here catches it, so it
                // propagates out of the coroutine.
                throw e.cause ?: e
            }

            val result = EventApi.fetch(eventApi, url)
            // Non-success results are ignored and no message screen opens.
            if (result is NetworkResult.Success) {
                executor.executeAppScript(
                    AppScriptInfo(
                        "actions/open-new-message",
                        mapOf(
                            "recipients" to arrayOf((result.data as Map<*, *>)["fp_ext_id"])
                        )
                    )
                )
            }
        }
    }
}
