package o

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector

/**
 * A [FlowCollector] that decodes JSON strings with the given [TypeReference] and emits the
 * results downstream.
 */
class MapListDecodingCollector<T>(
  private val collector: FlowCollector<T>,
  private val reference: TypeReference<T>
) : FlowCollector<String> {

  /**
   * Decodes with the shared mapper. Malformed JSON throws and stops the collection.
   */
  override suspend fun emit(value: String) {
    val result: T = JsonMapperHolder.mapper().readValue(value, reference)
    collector.emit(result)
  }
}
