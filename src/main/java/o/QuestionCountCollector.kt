/*
 * Passes the list's current size to state.update. It does not suspend itself, and an empty list
 * passes 0.
 */
package o

import com.prirero.android.ui.livestream.model.Question
import kotlinx.coroutines.CoroutineScope

class QuestionCountCollector(
    private val state: BorderDrawState,
    private val questions: List<Question>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        state.update(questions.size)
    }
}
