package com.prirero.android.adapters.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Even gaps between the items of a grid: [horizontal] px between columns and [vertical] px between
 * rows; with [includeEdge] the same gaps also go round the outside of the grid.
 */
class SpacingDecoration(
    private val horizontal: Int,
    private val vertical: Int,
    private val includeEdge: Boolean
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val spanCount = (parent.layoutManager as? GridLayoutManager)?.spanCount ?: 1
        val params = view.layoutParams as? GridLayoutManager.LayoutParams
        val column = params?.spanIndex ?: 0
        val lastColumn = column + (params?.spanSize ?: 1)
        val firstRow = (params?.spanIndex ?: 0) == position
        if (includeEdge) {
            outRect.left = horizontal - column * horizontal / spanCount
            outRect.right = lastColumn * horizontal / spanCount
            outRect.top = if (firstRow) vertical else 0
            outRect.bottom = vertical
        } else {
            outRect.left = column * horizontal / spanCount
            outRect.right = horizontal - lastColumn * horizontal / spanCount
            outRect.top = if (firstRow) 0 else vertical
        }
    }
}
