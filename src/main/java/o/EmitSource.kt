/*
 * Converts the loader's data source into a string-keyed map with the shared mapper's convertValue,
 * and emits that single map downstream.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.ds.SourceLoader
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<Any>.emitSource(
    loader: SourceLoader,
    mapType: TypeReference<Map<String, Any>>
) {
    emit(
        ObjectMapperFactory
            .getMapper()
            .convertValue(loader.dataSource.source, mapType)
    )
}
