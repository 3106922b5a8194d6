/*
 * Emits one value: the result of a GET to the endpoint, converted by the shared JSON mapper into
 * typeRef's type. Request exceptions reach the collector.
 */
package com.prirero.android.models.ds

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.flow
import o.ApiClient

internal fun fetchAndConvertFlow(
    client: ApiClient,
    endpoint: String,
    additionalHeaders: Map<*, *>,
    cache: Boolean,
    typeRef: TypeReference<Any>,
) = flow {
    emit(
        ApiClient.jsonMapper.convertValue(
            client.request("GET", endpoint, additionalHeaders = additionalHeaders, cache = cache),
            typeRef
        )
    )
}
