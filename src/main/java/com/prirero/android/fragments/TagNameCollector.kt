package com.prirero.android.fragments

import kotlinx.coroutines.flow.FlowCollector
import o.addTag

/**
 * A collector which emits a String representing the tag name from the tag info.
 */
class TagNameCollector(private val collector: FlowCollector<String>) : FlowCollector<addTag?> {

  override suspend fun emit(value: addTag?) {
    // Null tags and tags with a null name are skipped, not emitted.
    value?.IconCompatParcelizer?.let { name ->
      collector.emit(name)
    }
  }
}
