/*
 * Reads a block from the client's local store rather than the network. Stored entries observed for
 * the endpoint are de-duplicated, reduced to their JSON strings by
 * BlockCreatorLoadLazyBlockDataLoad822, and parsed into T by BlockCreatorLoadLazyBlockDataLoad832
 * on the client's dispatcher. Only the first parsed value is taken.
 */
package com.prirero.android.models.block

import com.fasterxml.jackson.core.type.TypeReference

import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

import core.ApiClient

class BlockCreatorLoadLazyBlockDataLoad8<T>(
    private val client: ApiClient,
    private val endpoint: String,
    private val typeRef: TypeReference<T>
) {
    // Emits the first stored copy of the block, or null when there is none
    suspend operator fun invoke() = flow {
        // Without a login, the observation uses an empty pid instead of the session's appEIDPID.
        val pid = if (client.isLoggedIn) client.currentSession().appEIDPID else ""

        val block = client.store().blocks().observe(endpoint, 0, pid)
            .distinctUntilChanged()
            .let { payloads -> flow<String> { payloads.collect(BlockCreatorLoadLazyBlockDataLoad822(this)) } }
            .let { contents -> flow<T> { contents.collect(BlockCreatorLoadLazyBlockDataLoad832(this, typeRef)) } }
            .flowOn(client.dispatcher())
            .firstOrNull()
        emit(block)
    }
}
