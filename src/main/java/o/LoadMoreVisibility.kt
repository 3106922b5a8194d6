/*
 * Decides whether more questions should load by comparing the last item on the current page with
 * the size of the question list.
 */
package o

import com.prirero.android.ui.livestream.model.Question

class LoadMoreVisibility(
    private val state: BorderDrawState,
    private val questions: List<Question>,
) : () -> Boolean {
    override fun invoke(): Boolean {
        val question = state.paging.current().items().lastOrNull()
        val index = question?.AudioAttributesCompatParcelizer() ?: -1
        // True when the page is empty but questions exist, or when the last index hits the end,
        // for example index 4 with 5 questions. Index 0 never qualifies.
        return (state.paging.current().items().isEmpty() && questions.isNotEmpty()) ||
            (questions.isNotEmpty() && index > 0 && index + 1 == questions.size)
    }
}
