/*
 * Sends a POST request through ApiClient, then reads block lists stored in the client's database
 * under the url, a hash of the request data and the current event's appEIDPID. When debug is set
 * and the request returned a value, it streams every change to the stored row, parsed through
 * MappedFlow. Otherwise it parses the stored row once and emits it.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.block.BlockInfo
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import core.ApiClient

internal suspend inline fun FlowCollector<List<BlockInfo<*, *>>>.loadBlocks(
    debug: Boolean,
    client: ApiClient,
    url: String,
    data: Map<String, Any>,
    reference: TypeReference<List<BlockInfo<*, *>>>,
    headers: Map<String, String>
) {
    // Any exception from send becomes null, so a failed request falls through to the one-shot read
    // below instead of propagating.
    val response = runCatching {
        client.send(
            method = "POST",
            url = url,
            data = data,
            headers = headers,
            debug = debug
        )
    }.getOrNull()
    if (debug && response != null) {
        // load asynchronously
        // event is a lateinit property and may not be set yet
        val event = try {
            client.event
        } catch (e: UninitializedPropertyAccessException) {
            null
        }
        val eid = if (event != null) event.appEIDPID else ""
        // Map.hashCode sums entry hashes, so maps with equal entries find the same row whatever
        // their order; distinctUntilChanged skips consecutive equal rows so unchanged data is not
        // parsed and emitted again.
        val eventBlocks = client.database.blockDao()
            .blockFlow(url = url, dataHash = data.hashCode(), eid = eid)
            .distinctUntilChanged()
        // emitAll suspends until the mapped database flow completes.
        emitAll(
            MappedFlow(
                eventBlocks.map { it.body },
                object : TypeReference<List<BlockInfo<*, *>>>() {}
            ).flowOn(client.dispatcher)
        )
    } else {
        // event is a lateinit property and may not be set yet
        val event = try {
            client.event
        } catch (e: UninitializedPropertyAccessException) {
            null
        }
        val eid = if (event != null) event.appEIDPID else ""
        val stored = client
            .database.blockDao()
            .fetch(
                url = url,
                dataHash = data.hashCode(),
                eid = eid
            ) ?: return
        val parsed = ApiClient.objectMapper().readValue(stored.body, reference)
        emit(parsed)
    }
}
