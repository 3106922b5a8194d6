/*
 * Decodes each string from the source flow into conversation details. Each collection of this flow
 * collects the source once, passing every element through JsonDecodingCollector.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.block.JsonDecodingCollector
import com.prirero.android.models.navdoc.MessageNavDoc
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ConversationDetailsReadFlow(
    private val read: Flow<String>,
    private val reference: TypeReference<MessageNavDoc.ConversationDetails>
) : Flow<MessageNavDoc.ConversationDetails> {

    override suspend fun collect(collector: FlowCollector<MessageNavDoc.ConversationDetails>) {
        // A new JsonDecodingCollector wraps each downstream collector, so two collections never
        // share a collector instance.
        read.collect(JsonDecodingCollector(collector, reference))
    }
}
