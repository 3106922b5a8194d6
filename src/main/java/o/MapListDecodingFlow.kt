package o

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * A [Flow] that decodes the JSON strings of [source] into lists of maps.
 */
class MapListDecodingFlow(
  private val source: Flow<String>,
  private val reference: TypeReference<List<Map<String, Any?>>>
) : Flow<List<Map<String, Any?>>> {

  /**
   * Each collect collects source again and decodes every string as it arrives.
   */
  override suspend fun collect(collector: FlowCollector<List<Map<String, Any?>>>) {
    source.collect(MapListDecodingCollector(collector, reference))
  }
}
