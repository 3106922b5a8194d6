/*
 * Wraps a source flow so that every value passes through ConvertingCollector, and the collector
 * receives Jackson-converted values instead of the raw ones.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ConvertingFlow(private val source: Flow<Any?>, private val convertType: TypeReference<*>) : Flow<Map<String, Any?>> {

    /**
     * The collector is widened to FlowCollector<Any?> so that converted values of any target type
     * can be passed to it. Nothing checks that they really are maps.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun collect(collector: FlowCollector<Map<String, Any?>>) {
        source.collect(ConvertingCollector(collector as FlowCollector<Any?>, convertType))
    }
}
