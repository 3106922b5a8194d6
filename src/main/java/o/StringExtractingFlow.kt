package o

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * A [Flow] that extracts strings from a response envelope.
 *
 */
class StringExtractingFlow(
  private val source: Flow<ResponseEnvelope?>
) : Flow<String> {

  /**
   * Each collect collects source again. Envelopes without a value emit nothing.
   */
  override suspend fun collect(collector: FlowCollector<String>) {
    source.collect(EnvelopeValueCollector(collector))
  }
}
