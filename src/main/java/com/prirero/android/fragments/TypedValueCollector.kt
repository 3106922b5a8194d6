package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector
import o.MapperSerializer

/**
 * A [FlowCollector] which emits a typed value (e.g. list of maps).
 */
class TypedValueCollector(private val collector: FlowCollector<List<Map<String, Any?>>>,
                                   private val reference: TypeReference<List<Map<String, Any?>>>)
  : FlowCollector<String> {

  override suspend fun emit(value: String) {
    // Each string is parsed as JSON. Malformed or mismatched input throws and ends the collection.
    collector.emit(MapperSerializer.read().readValue(value, reference))
  }
}
