/*
 * Gives the current page minus the layout's offset as a float.
 */
package o

import kotlin.jvm.internal.Lambda

object PageOffsetCalculator : Lambda<Float>(1), Function1<PageLayoutInfo, Float> {
    override fun invoke(layoutInfo: PageLayoutInfo): Float = layoutInfo.currentPage() - layoutInfo.offset()
}
