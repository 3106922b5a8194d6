package com.prirero.android.fragments

import core.ApiResponse
import kotlinx.coroutines.flow.FlowCollector

internal class ResponseBodyCollector<T>(
    private val collector: FlowCollector<String>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val response = value as ApiResponse?
        val body = response?.body
        // Null responses and responses with a null body are dropped, not emitted.
        if (body != null) {
            collector.emit(body)
        }
    }
}
