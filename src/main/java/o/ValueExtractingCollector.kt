/*
 * Passes each non-null record's json downstream; a null record or null json emits nothing.
 */
package o

import kotlinx.coroutines.flow.FlowCollector

class ValueExtractingCollector(private val collector: FlowCollector<String>) :
    FlowCollector<EventRecord?> {

    override suspend fun emit(value: EventRecord?) {
        value?.json?.run {
            collector.emit(this)
        }
    }
}
