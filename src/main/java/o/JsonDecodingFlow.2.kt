package o

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class JsonDecodingFlow<T>(private val flow: Flow<String>, private val typeReference: TypeReference<T>) : Flow<T> {
    override suspend fun collect(collector: FlowCollector<T>) {
        // Decoding is lazy: strings are parsed only while this flow is collected.
        flow.collect(JsonDecodingCollector(collector, typeReference))
    }
}
