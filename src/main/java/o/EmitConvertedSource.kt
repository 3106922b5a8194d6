/*
 * Converts the loader's data source into the referenced type with the shared Jackson mapper.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.ds.SourceLoader
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.flow.FlowCollector

class EmitConvertedSource(
    private val loader: SourceLoader,
    private val reference: TypeReference<*>
) {

    suspend operator fun FlowCollector<Any?>.invoke() {
        // Emits exactly one value; a conversion failure throws to the collector.
        emit(ObjectMapperFactory.getMapper().convertValue(loader.dataSource.source, reference))
    }
}
