/*
 * Turns a flow of nullable note responses into a flow of their body strings through
 * NoteBodyCollector.
 */
package o

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BodyStringFlow(
    private val source: Flow<NoteResponse?>
) : Flow<String> {
    suspend override fun collect(collector: FlowCollector<String>) {
        source.collect(NoteBodyCollector(collector))
    }
}
