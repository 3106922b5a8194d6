package o

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOn

/**
 * Sends the POST request, then emits the locally stored record for it:
 * observed as a flow when [observe] is set and the request succeeded, read once otherwise.
 */
internal class SessionFetchLambda(
    val observe: Boolean,
    val api: SessionApi,
    val path: String,
    val params: Map<String, Any?>,
    val reference: TypeReference<Map<String, Any?>>,
    val headers: Map<String, String>
) {
    suspend operator fun invoke(collector: FlowCollector<Any?>) {
        // A failed request is swallowed. Null only means the stored record is read once instead of
        // observed.
        val postRequest = try {
            api.post("POST", path, params, headers, observe)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            null
        }

        // the event is set late and may not be available yet
        val identity: String = try {
            api.event.appEIDPID
        } catch (e: UninitializedPropertyAccessException) {
            ""
        }
        // Records are looked up by path, the hash of the params and identity, so equal params find
        // the same record.
        val params = params.hashCode()

        if (observe && postRequest != null) {
            val local = api.dao.eventDao().observeRecord(path, params, identity)
                .distinctUntilChanged()
            return collector.emitAll(JsonMapFlow(ValueExtractingFlow(local), MapTypeReference())
                .flowOn(api.dispatcher))
        } else {
            // If no record is stored, nothing is emitted and the flow completes empty.
            val find = api.dao.eventDao().findRecord(path, params, identity)
                ?: return
            collector.emit(SessionApi.jsonHelper.readValue(find.json, reference))
        }
    }
}
