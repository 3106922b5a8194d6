/*
 * Turns a flow of strings into a flow of lists of maps, parsing each string only as it is
 * collected.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * [Flow] of deserialized [Map]s - `List<Map<String, Any?>>`
 */
class TypedValueFlow(private val read: Flow<String>,
                     private val reference: TypeReference<List<Map<String, Any?>>>)
  : Flow<List<Map<String, Any?>>> {

  /**
   * Each call collects the upstream again through a wrapping collector, so parse errors reach this
   * caller.
   */
  override suspend fun collect(collector: FlowCollector<List<Map<String, Any?>>>) {
    read.collect(TypedValueCollector(collector, reference))
  }
}
