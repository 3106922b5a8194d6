package o

import kotlinx.coroutines.flow.FlowCollector

/** Emits the string value of each envelope, skipping null envelopes and null values. */
class EnvelopeValueCollector(
  private val collector: FlowCollector<String>
) : FlowCollector<ResponseEnvelope?> {

  override suspend fun emit(value: ResponseEnvelope?) {
    // Dropping nulls here lets the downstream collector accept a non-null String.
    val result = value?.value
    if (result != null) {
      collector.emit(result)
    }
  }
}
