/*
 * Converts a loader's data source to the requested type and emits it once.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.ds.SourceLoader
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun <T> FlowCollector<Any?>.emitConvertedSource(
        loader: SourceLoader,
        typeRef: TypeReference<T>
) {
    val mapper = ObjectMapperFactory.getMapper()
    // TypeReference keeps generic type arguments that a Class would erase.
    val result = mapper.convertValue(loader.dataSource.source, typeRef)
    emit(result)
}
