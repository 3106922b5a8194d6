package o

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps a flow of options by key to the options of [key].
 */
class OptionsFlowMapper constructor(
    private val flow: Flow<Map<String, Filters>>,
    private val key: String
) : Flow<Filters> {

    override suspend fun collect(collector: FlowCollector<Filters>) {
        // Each collect call collects the upstream flow anew through a fresh per-key collector.
        flow.collect(OptionsKeyCollector(collector, key))
    }
}
