package o

import app.ApiConfig
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.models.result.NetworkResult
import com.prirero.android.utils.ObjectMapperFactory
import com.prirero.android.utils.RenderValues
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Activates an event from an activation code: the app's server names the node that serves the
 * code's event ("/nodes/{code}"), the node activates the person on it ("/eid/{eid}/activate"), and
 * the event it answers is stored and becomes the open one, with its navs fetched from the node.
 */
class EventActivator(
    private val client: ApiClient = ApiClient(),
    private val repository: PrireRoEventRepository = ServiceLocator.eventRepository()
) {

    /**
     * [onError] gets the cause and the HTTP status when there is one; [onSuccess] the activated
     * event. An event already stored under this code is opened as it is unless [forceReload]. The
     * activation shows nothing itself, [silent] or not: its callers tell the user.
     */
    suspend fun activate(
        activationCode: String,
        paxFieldLabel: String?,
        paxFieldValue: String?,
        forceReload: Boolean,
        @Suppress("UNUSED_PARAMETER") silent: Boolean,
        onError: (Throwable, Int?) -> Unit,
        onSuccess: (PrireRoEvent) -> Unit
    ) {
        if (!forceReload) {
            val stored = ServiceLocator.eventDao().getEvents().firstOrNull { it.actCode == activationCode }
            if (stored != null) {
                open(stored)
                // A stored event opens even when its node can't be reached; its navs are refreshed when it can.
                runCatching { fetchNavs(stored) { _, _ -> } }
                onSuccess(stored)
                return
            }
        }
        val node = withContext(Dispatchers.IO) { client.get(ApiConfig.baseUrl() + "/nodes/" + activationCode, emptyMap()) }
        if (node is NetworkResult.Error) {
            onError(node.exception, node.httpCode)
            return
        }
        val nodeInfo = (node as? NetworkResult.Success)?.data as? Map<*, *>
        val nodeUrl = nodeInfo?.get("node_url") as? String
        val eid = nodeInfo?.get("event_id") as? String
        if (nodeUrl == null || eid == null) {
            onError(IllegalStateException("No node for the activation code"), null)
            return
        }
        // The legal requirements that the user accepted before the activation go with it
        val legal = ServiceLocator.legalRequirementsManager()
        val body = mutableMapOf<String, Any?>(
            "code" to activationCode,
            "app_legal_requirements_ids" to legal.getAppLegalRequirementsAcceptedIds(),
            "event_legal_requirements_ids" to legal.getEventLegalRequirementsAcceptedIds(),
        )
        if (paxFieldLabel != null && paxFieldValue != null) {
            body["pax_field_label"] = paxFieldLabel
            body["pax_field_value"] = paxFieldValue
        }
        when (val answer = withContext(Dispatchers.IO) { client.post("$nodeUrl/eid/$eid/activate", body, emptyMap()) }) {
            is NetworkResult.Success -> {
                val event = try {
                    ObjectMapperFactory.getMapper().convertValue(answer.data, PrireRoEvent::class.java)
                } catch (e: IllegalArgumentException) {
                    onError(e, null)
                    return
                }
                legal.clearEventLegalRequirementsAcceptedIds()
                repository.insertEvent(event)
                open(event)
                if (fetchNavs(event, onError)) onSuccess(event)
            }
            is NetworkResult.Error -> onError(answer.exception, answer.httpCode)
            else -> onError(IllegalStateException("No answer to the activation"), null)
        }
    }

    /**
     * The event's navs are fetched from its node's document store: they become the event's navs
     * and the app's nav doc cache (nav id -> nav doc), which the screens open docs from.
     */
    private suspend fun fetchNavs(event: PrireRoEvent, onError: (Throwable, Int?) -> Unit): Boolean {
        val answer = withContext(Dispatchers.IO) {
            client.get("${event.nodeUrl}/eid/${event.eid}/docs?type=nav", event.serverAuthHeaders)
        }
        if (answer is NetworkResult.Error) {
            onError(answer.exception, answer.httpCode)
            return false
        }
        val navs = LinkedHashMap<String, Any?>()
        ((answer as? NetworkResult.Success)?.data as? List<*>)?.forEach { doc ->
            (doc as? Map<*, *>)?.get("_id")?.let { navs[it.toString()] = doc }
        }
        event.allNavs = navs
        MainApplication.docCache.write(navs)
        return true
    }

    /** The event becomes the active one in the store and the open one in the app, whose templates render its values. */
    private suspend fun open(event: PrireRoEvent) {
        repository.activate(event)
        ServiceLocator.eventHolder().event = event
        RenderValues.setEvent(event)
        RenderValues.setUserKeys(mapOf("auth_key" to event.authKey, "private_key" to event.privateKey))
    }
}
