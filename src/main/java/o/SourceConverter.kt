/*
 * Emits one value: the loader's data source contents converted to the target type through the
 * shared mapper's in-memory conversion, without writing them out as JSON text.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.ds.SourceLoader
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.flow.FlowCollector

class SourceConverter(
    private val loader: SourceLoader,
    private val typeRef: TypeReference<Any?>
) {
    suspend operator fun FlowCollector<Any?>.invoke() {
        loader.dataSource
            .source
            .convertValue(typeRef)
            .let { emit(it) }
    }

    /**
     * Null input converts to null.
     */
    private fun Any?.convertValue(typeRef: TypeReference<Any?>): Any? {
        return ObjectMapperFactory
            .getMapper()
            .convertValue(this, typeRef)
    }
}
