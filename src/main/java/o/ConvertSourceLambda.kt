/*
 * Converts the loader's data source into a T with the shared Jackson mapper and the given type
 * reference, then emits that one value.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.ds.SourceLoader
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.flow.FlowCollector

internal class ConvertSourceLambda<T>(
    private val loader: SourceLoader,
    private val reference: TypeReference<T>
) {
    suspend operator fun invoke(collector: FlowCollector<T>) {
        collector.emit(ObjectMapperFactory.getMapper().convertValue(loader.dataSource.source, reference))
    }
}
