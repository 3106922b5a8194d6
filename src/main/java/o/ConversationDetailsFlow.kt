package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.block.DecodingCollector
import com.prirero.android.models.navdoc.MessageNavDoc
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ConversationDetailsFlow(
    private val flow: Flow<String>,
    private val reference: TypeReference<MessageNavDoc.ConversationDetails>
) : Flow<MessageNavDoc.ConversationDetails> {

    override suspend fun collect(collector: FlowCollector<MessageNavDoc.ConversationDetails>) {
        // Collecting this collects the source flow once, passing every string through
        // DecodingCollector with the given type token.
        flow.collect(DecodingCollector(collector, reference))
    }
}
