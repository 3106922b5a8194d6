/*
 * Click handler for one poll answer that edits the shared selected-id list in place. When checked
 * is true, it toggles the answer's id. Otherwise it makes this id the only selection.
 */
package o

import com.prirero.android.ui.livestream.model.PollAnswer
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class PollAnswerToggleAction(
    private val checked: Boolean,
    private val unlimited: Boolean,
    private val selectedIds: MutableList<String>,
    private val config: PollUiState,
    private val answer: PollAnswer
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        if (checked) {
            // Deselect if already selected, otherwise select while under the limit
            if (!selectedIds.remove(answer.id) && (unlimited || selectedIds.size < config.answerLimit)) {
                selectedIds.add(answer.id)
            }
        } else {
            // Clearing first means this id ends up as the only entry in the list.
            selectedIds.clear()
            selectedIds.add(answer.id)
        }
    }
}
