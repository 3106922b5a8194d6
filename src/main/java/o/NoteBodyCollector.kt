/*
 * Passes on only the non-null bodies of non-null responses and silently drops everything else.
 */
package o

import kotlinx.coroutines.flow.FlowCollector

class NoteBodyCollector(
    private val collector: FlowCollector<String>
) : FlowCollector<NoteResponse?> {
    override suspend fun emit(value: NoteResponse?) {
        value?.body?.let { collector.emit(it) }
    }
}
