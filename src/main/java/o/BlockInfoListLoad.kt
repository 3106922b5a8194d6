package o

import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.ObjectMapper
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOn

class BlockInfoListLoad(
    private val refresh: Boolean,
    private val client: ApiClient,
    private val key: String,
    private val params: Map<*, *>,
    private val typeRef: TypeReference<Any?>,
    private val headers: Map<String, String>?
) {
    suspend operator fun FlowCollector<Any?>.invoke() {

        // Attempt to read a response from the server. If this fails, or no refresh was asked for,
        // the response is read from the storage layer instead.
        val response: String? = kotlin.runCatching {
            // Any request failure becomes null, so the code falls back to the stored copy.
            client.request("POST", key, params, headers, refresh)
        }.getOrNull()

        // the response was collected from the server
        if (refresh && response != null) {
            // The event is lateinit; while it is unset the id stays empty.
            val appEIDPID = try {
                client.event.appEIDPID
            } catch (e: UninitializedPropertyAccessException) {
                ""
            }
            // This shadows the constructor's typeRef, so observed entries are parsed with this one
            // instead.
            val typeRef = BlockInfoListTypeRefLoad()

            // The fetched response is never emitted directly; its stored entry is observed, keyed
            // by params.hashCode(), and repeats are dropped.
            client
                .storage
                .localStore()
                .observe(
                    key, params.hashCode(), appEIDPID)
                .distinctUntilChanged()
                .let(::BlockInfoListStringFlow)
                .let { flow -> BlockInfoListFlow(
                  flow, typeRef)
                }

                .flowOn(client.dispatcher)
                .let { emitAll(it) }
            // Without this return, the one-shot stored load below would also be emitted.
            return
        }

        // Otherwise the response is read from the storage layer.
        val appEIDPID = try {
            // Same empty-id fallback as above, so both paths address the same stored entry.
            client.event.appEIDPID
        } catch (e: UninitializedPropertyAccessException) {
            ""
        }
        // With no stored entry, the flow completes without emitting.
        val stored = client
            .storage
            .localStore()
            .load(key, params.hashCode(), appEIDPID)
            ?: return

        stored.value.readValue(ApiClient.mapper()).let { emit(it) }
    }

    private fun String?.readValue(mapper: ObjectMapper): Any {
        // A JSON null payload makes readValue return null, and the !! then throws.
        return mapper.readValue(this, typeRef)!!
    }
}
