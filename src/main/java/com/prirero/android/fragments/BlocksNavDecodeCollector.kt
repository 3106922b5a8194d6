/*
 * Parses each upstream value as a String with the shared ApiClient reader into the reference type
 * and re-emits the result; a value that is not a String throws on the cast.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector
import common.ApiClient

internal class BlocksNavDecodeCollector<T>(
    private val collector: FlowCollector<Any?>,
    private val reference: TypeReference<*>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        collector.emit(ApiClient.reader().readValue(value as String, reference))
    }
}
