package o

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * A [Flow] that decodes the JSON strings of [source] into values of [reference]'s type.
 */
class JsonDecodingFlow<T>(
  private val source: Flow<String>,
  private val reference: TypeReference<T>
) : Flow<T> {

  /**
   * Each collect collects source again and decodes every string as it arrives.
   */
  override suspend fun collect(collector: FlowCollector<T>) {
    source.collect(JsonDecodingCollector(collector, reference))
  }
}
