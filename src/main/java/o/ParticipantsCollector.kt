/*
 * Collects each ConversationDetails emission, rebuilds the view's participant map from it, then
 * calls the participant hook and reloads.
 */
package o

import com.prirero.android.models.navdoc.MessageNavDoc
import kotlinx.coroutines.flow.FlowCollector

internal class ParticipantsCollector(private val view: ConversationView) : FlowCollector<MessageNavDoc.ConversationDetails> {

    override suspend fun emit(value: MessageNavDoc.ConversationDetails) {
        // Clearing first drops participants missing from the new value; a duplicate id keeps its
        // last entry.
        view.participantsById.clear()
        value.participants.forEach {
            view.participantsById[it.id] = it
        }
        ConversationView.onParticipantsLoaded()
        view.reload()
    }
}
