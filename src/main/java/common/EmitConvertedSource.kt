/*
 * Converts the loader's dataSource.source into T through Jackson convertValue with the shared
 * mapper, then emits that single value; a failed conversion throws before anything is emitted.
 */
package common

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.ds.SourceLoader
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.flow.FlowCollector

suspend fun <T> FlowCollector<T>.emitConvertedSource(
    resourceLoader: SourceLoader,
    type: TypeReference<T>,
) {
    emit(
        ObjectMapperFactory.getMapper().convertValue(
            resourceLoader.dataSource.source,
            type,
        )
    )
}
