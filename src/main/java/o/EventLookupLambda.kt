/*
 * Each call looks up the key through the scope's lookup service, turns the results into event IDs,
 * passes them through JsonDecodingFlow with MapListTypeReference, and emits only the first value.
 */
package o

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOn

class EventLookupLambda(private val scope: EventScope, private val key: String) {

    // The upstream value only triggers a new lookup; its content is not used.
    suspend operator fun invoke(collector: FlowCollector<MarketsList?>, value: Any?) {
        // flowOn runs the upstream chain on scope.context, and firstOrNull emits null if nothing
        // arrives; a null event or appEIDPID sends an empty string.
        collector.emit(
                EventIdFlow(scope.repository.lookupService.lookup(key, 0, scope.event?.appEIDPID ?: "")
                        .distinctUntilChanged())
                        .let { JsonDecodingFlow(it, MapListTypeReference()) }
                        .flowOn(scope.context)
                        .firstOrNull()
        )
    }
}
