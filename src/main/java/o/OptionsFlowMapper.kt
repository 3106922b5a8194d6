package o

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps a flow of options by key to the options of [key].
 */
class OptionsFlowMapper constructor(
    private val flow: Flow<Map<String, Options>>,
    private val key: String
) : Flow<Options> {

    override suspend fun collect(collector: FlowCollector<Options>) {
        // Each collect call collects the upstream flow anew through a fresh per-key collector.
        flow.collect(OptionsKeyCollector(collector, key))
    }
}
