package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.block.BlockInfo
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOn
import common.Requester

/**
 * Sends the request, then either follows the stored response as it changes (when [cacheFirst] is set and the
 * request succeeded) or emits the stored response once, if there is one.
 */
internal suspend fun FlowCollector<List<BlockInfo<*, *>>>.loadBlocks(
    cacheFirst: Boolean,
    requester: Requester,
    url: String,
    headers: Map<String, String>,
    reference: TypeReference<List<BlockInfo<*, *>>>,
    body: Map<String, String>,
) {
    // Any request failure becomes null and falls through to the stored copy.
    val response = runCatching { requester.sendRequest("POST", url, headers, body, cacheFirst) }.getOrNull()
    if (cacheFirst && response != null) {
        // An event that was never set means no event id.
        val eventId = try { requester.event.appEIDPID } catch (e: UninitializedPropertyAccessException) { "" }
        val reference = StoredBlockListTypeRef()
        // The header hash is part of the key, so one URL with different headers is stored
        // separately; equal consecutive payloads are dropped.
        val flow = requester.store.blocksDao.observe(url, headers.hashCode(), eventId).distinctUntilChanged()
        // Decoding runs on the requester's dispatcher, not the collector's.
        emitAll(JsonFlow(PayloadTextFlow(flow), reference).flowOn(requester.dispatcher))
    } else {
        val eventId = try { requester.event.appEIDPID } catch (e: UninitializedPropertyAccessException) { "" }
        val stored = requester.store.blocksDao.fetch(url, headers.hashCode(), eventId)
        // With nothing stored, nothing is emitted and the flow completes empty.
        if (stored != null) emit(Requester.mapper.readValue(stored.text, reference))
    }
}
