/*
 * Each collect call collects the string source again through a SessionDecodeCollector, so every
 * string arrives as a parsed map.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SessionDecodeFlow(
    private val flow: Flow<String>,
    private val reference: TypeReference<Map<String, Any>>
) : Flow<Map<String, Any>> {
    override suspend fun collect(collector: FlowCollector<Map<String, Any>>) {
        flow.collect(SessionDecodeCollector(collector, reference))
    }
}
