/*
 * Forwards each entry's json text downstream; null entries and entries whose json is null are
 * dropped, and the elvis makes emit return Unit.
 */
package com.prirero.android.fragments

import kotlinx.coroutines.flow.FlowCollector
import o.JsonEntry

class StringMappingCollector(private val collector: FlowCollector<String>): FlowCollector<JsonEntry?> {
    override suspend fun emit(value: JsonEntry?) =
        value?.json?.let { collector.emit(it) } ?: Unit
}
