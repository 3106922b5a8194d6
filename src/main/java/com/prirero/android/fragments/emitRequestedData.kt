/*
 * Sends a GET for the path and emits the response, parsed into a list of maps, into the receiving
 * collector; it is the remote counterpart of emitLoadedData.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector
import o.MapperSerializer

suspend fun FlowCollector<List<Map<String, Any?>>>.emitRequestedData(serializer: MapperSerializer,
                                                                     path: String,
                                                                     params: MutableMap<String, Any>,
                                                                     requiresLogin: Boolean,
                                                                     typeRef: TypeReference<List<Map<String, Any?>>>) {
    // The result must be a String, or the cast throws ClassCastException before anything is
    // emitted; the annotation only silences the inspection.
    @Suppress("BlockingMethodInNonBlockingContext")
    val response = serializer.RemoteActionCompatParcelizer("GET", path, params = params, requiresLogin = requiresLogin) as String
    val objectMapper = MapperSerializer.read()
    // If parsing fails, nothing is emitted and the exception reaches the collector.
    emit(objectMapper.readValue(response, typeRef))
}
