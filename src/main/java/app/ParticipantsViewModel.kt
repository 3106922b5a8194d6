/*
 * Exposes the current call's participant list as LiveData and turns participant actions into
 * app-script runs. The list combines the session's subscriber and name flows, drops screen-share
 * streams and puts the local user first under a translated label. openProfile and openNewMessage
 * run on the injected scope, resetting refresher and waiting 500 ms before acting. openNewMessage
 * also resolves a request URL, fetches it, and opens a message only on success.
 * requestBusinessCard runs its script immediately.
 */
package app

import o.ServiceLocator
import o.BaseViewModel
import o.CallSession
import o.TrHelper
import common.CallSessionHolder
import common.PrireRoRepository
import androidx.lifecycle.asLiveData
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
    val eventApi: PrireRoRepository = ServiceLocator.repository(),
    val executor: AppScriptsExecutor = ServiceLocator.appScriptsExecutor(),
    session: CallSession = CallSessionHolder.current(),
    private val scope: CoroutineScope = ServiceLocator.applicationScope,
    val strings: TrHelper = ServiceLocator.translations(),
) : BaseViewModel() {
    /**
     * Translated once at construction, so the label stays in the language active at that moment.
     */
    private val youLabel = strings.translate("conversation_nav.details.you")

    val refresher = Refresher<Unit>()

    // Subscribers that are not screen shares, mapped to (userId, name), with the local user first
    val participants: LiveData<List<Pair<String, String>>> = (
        session.subscribers().combine(
            session.subscriberNames()
        ) { subscribers, names ->
            subscribers
                .filter {
                    // A subscriber whose stream is null still passes, because null never equals
                    // the screen type; the following mapNotNull then drops any subscriber missing
                    // from names.
                    it.stream?.streamVideoType != Stream.StreamVideoType.StreamVideoTypeScreen
                }
                .mapNotNull { names[it] }
                .toMutableList().apply {
                    // Inserted after filtering, so the local user is always first, even when no
                    // remote subscriber remains; two named remote subscribers give three entries.
                    add(0, eventApi.prireRoEvent.pid to youLabel)
                }
        }
    ).asLiveData()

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
            // The script runs only after this reset and a 500 ms wait, both inside the launched
            // coroutine.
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

            val nodeUrl = eventApi.prireRoEvent.nodeUrl
            val eid = eventApi.prireRoEvent.eid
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
                // Method.invoke wraps exceptions thrown by the target in
                // InvocationTargetException. Rethrowing the cause surfaces the method's own
                // exception; other failures are rethrown unchanged.
                throw e.cause ?: e
            }

            val result = eventApi.fetch(url)
            // Any non-Success result ends the action silently, without opening a message.
            if (result is NetworkResult.Success) {
                // The data is cast to a map, and recipients is a one-element array holding its
                // fp_ext_id value, which is null when that key is absent.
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
