/*
 * Updates the interaction in the state holder. When send is false it applies the given
 * interaction, and otherwise it fetches one from the repository after a random delay of up to
 * maxDelayMillis.
 */
package o

import com.prirero.android.models.result.NetworkResult
import com.prirero.android.ui.livestream.model.Interaction
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update

class InteractionSendLambda(
    private val send: Boolean,
    private val maxDelayMillis: Long,
    private val stateHolder: LiveStreamStateHolder,
    private val interaction: Interaction?,
) {
    suspend operator fun invoke() {
        if (!send) {
            // A null interaction leaves the current state untouched.
            if (interaction != null) {
                stateHolder.liveStreamState.update { it.copy(interaction = interaction) }
            }
            return
        }
        // Spread the requests over a random delay
        delay((0L..maxDelayMillis).random())
        // Throws if the event or session id is null, and only a successful result changes the
        // state.
        val result = stateHolder.repository.fetchInteraction(
            stateHolder.eventState.event ?: throw UninitializedPropertyAccessException(""),
            stateHolder.sessionId ?: throw UninitializedPropertyAccessException("")
        )
        if (result is NetworkResult.Success) {
            val data = result.data
            stateHolder.liveStreamState.update { it.copy(interaction = data) }
        }
    }
}
