package o

import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwards the string payload of each loaded entry, skipping entries that have none.
 */
class BlockInfoListStringCollector<T>(
    private val collector: FlowCollector<String>
) : FlowCollector<T> {
    /**
     * Anything other than a LoadResult throws; null entries and null payloads are dropped.
     */
    override suspend fun emit(value: T) {
        (value as LoadResult?)?.value?.let {
            collector.emit(it)
        }
    }
}
