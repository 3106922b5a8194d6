/*
 * Registers the question list with p1.items by passing the count, an index-to-id function, an
 * index-to-null function and a wrapper holding QuestionItemContent for each row. All four read the
 * same list instance.
 */
package o

import com.prirero.android.ui.livestream.model.Question

class QuestionListContent(
    private val questions: List<Question>,
    private val title: String,
    private val flag: Boolean,
    private val onClick: (String) -> Unit,
    private val index: Int,
    private val children: delegateEventToChildren,
) : (BackgroundInfo) -> Unit {
    override fun invoke(p1: BackgroundInfo) {
        val list = questions
        val propertySetter = QuestionIdSelector
        val size = list.size
        val propertySetter2 = ListItemMapper(propertySetter, list)
        val nullFactory = NullItemFactory
        val comparator = ListItemContentMapper(nullFactory, list)
        val p3 = QuestionItemContent(list, title, flag, onClick, index, children)
        val fragmentResultDispatcher = `LazySaveableStateHolder$SaveableStateProvider$1`(-632812321, true)
        fragmentResultDispatcher.RemoteActionCompatParcelizer(p3)
        // size comes from the same list that the other three functions index, so every index from
        // 0 until size is valid for each of them.
        p1.items(
            size,
            propertySetter2,
            comparator,
            fragmentResultDispatcher,
        )
    }
}
