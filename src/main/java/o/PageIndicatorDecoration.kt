/*
 * Draws a centred row of page dots over a RecyclerView, where the first item is a page on its own
 * and each later group of four items forms one page. Every onDrawOver call recomputes the dots
 * from the adapter's item count and the layout manager's first visible position, and keeps no
 * state between frames except the two paints set up in init.
 */
package o

import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.max
import kotlin.math.min

/**
 * Simple Page Indicator Marks Decorator. To be used with [RecyclerView].
 */
class PageIndicatorDecoration : RecyclerView.ItemDecoration() {

    /**
     * Sizes are 4, 4 and 1 density-independent pixels converted with the system density, so a
     * density of 2.0 gives 8, 8 and 2 pixels.
     */
    private var spacing = (4 * Resources.getSystem().displayMetrics.density).toInt()
    private val dotRadius = (4 * Resources.getSystem().displayMetrics.density).toInt()
    private val lineWidth = (1 * Resources.getSystem().displayMetrics.density).toInt()

    private val inactivePaint = Paint()
    private val activePaint = Paint()

    init {
        with(inactivePaint) {
            strokeCap = Paint.Cap.ROUND
            strokeWidth = lineWidth.toFloat()
            style = Paint.Style.FILL
            isAntiAlias = true
            color = Color.GRAY
        }
        with(activePaint) {
            strokeCap = Paint.Cap.ROUND
            strokeWidth = lineWidth.toFloat()
            style = Paint.Style.FILL
            isAntiAlias = true
            color = Color.WHITE
        }
    }

    override fun onDrawOver(
        canvas: Canvas,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.onDrawOver(canvas, parent, state)

        // The first item is excluded here because it gets its own page through PAGE_START.
        val itemCount = parent.adapter?.itemCount?.minus(1) ?: return
        // Rounds the remaining items up to groups of four. With 10 items, itemCount is 9, 9 / 4 =
        // 2 plus 1 for the remainder, plus PAGE_START gives 4 pages. An empty adapter gives -1,
        // which yields 0 pages and no dots.
        val pageCount = PAGE_START + (itemCount / 4 + min(1, itemCount % 4))
        val pageWidth = pageCount * (2 * dotRadius) + max(0, (pageCount - 1)) * spacing
        // Adds dotRadius because drawCircle takes a centre, so this is the first dot's centre in a
        // row centred on the parent width.
        val left = (parent.width - pageWidth) / 2f + dotRadius
        // The dots sit halfway into the top padding, above the items.
        val top = parent.paddingTop / 2f

        for (i in 0 until pageCount) {
            canvas.drawCircle(left + i * (2 * dotRadius + spacing), top, dotRadius.toFloat(), inactivePaint)
        }

        // With any other layout manager, only the inactive dots are drawn.
        val selectedPosition = when (val layoutManager = parent.layoutManager) {
            is GridLayoutManager -> layoutManager.findFirstVisibleItemPosition()
            is LinearLayoutManager -> layoutManager.findFirstVisibleItemPosition()
            else -> return
        }

        if (selectedPosition == RecyclerView.NO_POSITION) return
        // Skips the active dot while the first visible position has no laid-out view.
        val selectedView = parent.layoutManager?.findViewByPosition(selectedPosition) ?: return
        // Position 0 has its own page; others map to 1 + (position - 1) / 4, so position 5 maps to
        // page 2.
        val page = if (selectedPosition == 0) 0 else PAGE_START + ((selectedPosition - 1) / 4)
        val activeLeft = left + page * (2 * dotRadius + spacing)

        canvas.drawCircle(activeLeft, top, dotRadius.toFloat(), activePaint)
    }

    companion object {
        private const val PAGE_START = 1
    }
}
