/*
 * Loads a list of BlockInfo from a POST endpoint and hands it to a flow collector. When caching is
 * on and the request returned a body, it keeps emitting the stored response, decoded on the
 * client's dispatcher, whenever that stored response changes. Otherwise it emits one stored
 * response once, or nothing if none is stored.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.block.BlockInfo
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOn
import core.HttpClient

class LoadRequest(private val cache: Boolean, private val client: HttpClient, private val url: String, private val headers: Map<*, *>, private val reference: TypeReference<List<BlockInfo<*, *>>>, private val params: Map<*, *>) {

    suspend fun load(collector: FlowCollector<List<BlockInfo<*, *>>>) {
        // Any thrown failure leaves body null, so control falls to the one-time stored lookup
        // below.
        val body = try { client.request("POST", this.url, this.headers, this.params, this.cache) } catch (e: Throwable) { null }

        // With caching on and a successful request, keep emitting the stored response as it changes
        if (this.cache && body != null) {
            // A missing event gives an empty id; both branches key the store by url, header hash
            // and this id.
            val appEIDPID = client.event?.appEIDPID ?: ""
            val flow = client.store.responseDao().observe(
                    url = this.url,
                    hash = this.headers.hashCode(),
                    appEIDPID = appEIDPID)

            val bodyFlow = ResponseBodyFlow(flow.distinctUntilChanged())
            // flowOn runs observing and decoding on client.dispatcher, and emitAll keeps
            // collecting until the observation ends or collection is cancelled.
            val readingFlow = ReadingFlow(bodyFlow, object : TypeReference<List<BlockInfo<*, *>>>() {}).flowOn(client.dispatcher)

            collector.emitAll(readingFlow)
        } else {
            val appEIDPID = client.event?.appEIDPID ?: ""
            // With no stored response, load returns without emitting anything.
            val response = client.store.responseDao().find(this.url, this.headers.hashCode(), appEIDPID) ?: return
            val blocks = HttpClient.mapper().readValue(response.body, this.reference)

            collector.emit(blocks)
        }
    }
}
