/*
 * Queries the client's data source for the URL and turns its entries into text. It decodes that
 * text into a list of blocks on the client's dispatcher and emits the first list, or null if the
 * query ends without one.
 */
package com.prirero.android.fragments

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOn
import common.ApiClient

internal class BlocksNavLoadFlow(
    private val client: ApiClient,
    private val url: String
) {
    suspend fun emitTo(collector: FlowCollector<Any?>) {
        // The event is set late; until then an empty id is used.
        val pid = try {
            client.event.appEIDPID
        } catch (e: UninitializedPropertyAccessException) {
            ""
        }
        val type = BlocksNavBlockListType()
        // distinctUntilChanged drops consecutive equal entries before they reach the text and
        // decode stages.
        val flow = client.repository.dataSource().query(url, 0, pid).distinctUntilChanged()
        val result = BlocksNavDecodeFlow(BlocksNavTextFlow(flow), type).flowOn(client.dispatcher)
        // firstOrNull stops collecting after the first decoded list, so later updates from the
        // query are not emitted.
        val value = result.firstOrNull()
        collector.emit(value)
    }
}
