package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.utils.ObjectMapperFactory

import kotlinx.coroutines.flow.FlowCollector

// Parses each incoming JSON string into the referenced type and passes it on.
internal class TypedJsonParser<T>(
        private val collector: FlowCollector<T>,
        private val reference: TypeReference<T>
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // A non-string or null value fails the cast, and malformed JSON makes readValue throw;
        // either exception ends collect.
        val entry = ObjectMapperFactory.getMapper().readValue<T>(value as String, reference)

        collector.emit(entry)
    }
}
