/*
 * Maps an index to function(items[index]), so an index outside 0 until size throws.
 */
package o

import com.prirero.android.ui.livestream.model.Question

class ListItemContentMapper(
    private val function: (Any?) -> Any?,
    private val items: List<Question>,
) : (Int) -> Any? {
    override fun invoke(p1: Int): Any? {
        return function(items[p1])
    }
}
