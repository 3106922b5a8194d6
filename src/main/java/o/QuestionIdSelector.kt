/*
 * Maps a question to its id. In QuestionListContent it is wrapped by ListItemMapper and passed to
 * p1.items.
 */
package o

import com.prirero.android.ui.livestream.model.Question

object QuestionIdSelector : (Question) -> Any? {
    override fun invoke(question: Question): Any? = question.id
}
