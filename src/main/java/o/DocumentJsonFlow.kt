/*
 * Turns the upstream flow into a Flow<String> by collecting it through a DocumentJsonCollector
 * that wraps the downstream collector.
 */
package o

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DocumentJsonFlow(
    private val read: Flow<Any?>
) : Flow<String> {

    override suspend fun collect(collector: FlowCollector<String>) {
        read.collect(DocumentJsonCollector(collector))
    }
}
