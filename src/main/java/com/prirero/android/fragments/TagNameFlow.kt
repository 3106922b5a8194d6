package com.prirero.android.fragments

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import o.addTag

/**
 * [Flow] of [String]s generated from the given read source of [o.addTag].
 */
class TagNameFlow(private val read: Flow<addTag?>) : Flow<String> {

  /**
   * Each collect re-collects read, so upstream work repeats for every collector.
   */
  override suspend fun collect(collector: FlowCollector<String>) {
    read.collect(TagNameCollector(collector))
  }
}
