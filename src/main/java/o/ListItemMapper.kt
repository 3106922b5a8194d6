/*
 * Maps an index to function(items[index]). In QuestionListContent it wraps QuestionIdSelector, so
 * each index yields an id.
 */
package o

import com.prirero.android.ui.livestream.model.Question

class ListItemMapper(
    private val function: (Question) -> Any?,
    private val items: List<Question>,
) : (Int) -> Any? {
    override fun invoke(p1: Int): Any? {
        return function(items[p1])
    }
}
