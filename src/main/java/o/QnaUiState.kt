/*
 * Immutable snapshot of the Q&A screen: questions, an optional highlighted question, and display
 * strings.
 */
package o

import com.prirero.android.ui.livestream.model.Question

data class QnaUiState(
    val anonymousAllowed: Boolean,
    val highlightedQuestion: Question?,
    val questions: List<Question>,
    val emptyString: String,
    val eventImageUrl: String
)
