/*
 * Clamps a target page to one page either side of the current page, then into 0..pageCount-1.
 */
package o

import kotlin.jvm.internal.Lambda

object PageCoercer : Lambda<Int>(3), Function3<PageLayoutInfo, Int, Int, Int> {
    override fun invoke(layoutInfo: PageLayoutInfo, page: Int, targetPage: Int): Int {
        // Example: page 4, target 9, 5 pages gives 5, then 4.
        val c = targetPage.coerceIn(page - 1, page + 1)
        return c.coerceIn(0, layoutInfo.pageCount() - 1)
    }
}
