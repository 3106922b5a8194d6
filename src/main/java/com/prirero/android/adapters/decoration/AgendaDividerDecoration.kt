/*
 * Draws a divider at the top of each visible agenda row and reserves the space for it, using a
 * separate drawable for the row whose id matches findCurrentOrNextSessionId. getItemOffsets pushes
 * each row down, and onDrawOver paints at the top of that row's decorated bounds, so both must
 * choose the same drawable for a given row. Both methods do nothing unless the adapter is an
 * AgendaDayRecyclerAdapter, and each call looks the session id up again.
 */
package com.prirero.android.adapters.decoration

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.samsara.beyond23.R
import com.prirero.android.adapters.recyclerviews.AgendaDayRecyclerAdapter
import com.prirero.android.models.agenda.BaseAgendaRowInfo
import kotlin.math.roundToInt
import androidx.core.content.ContextCompat

class AgendaDividerDecoration(context: Context) : RecyclerView.ItemDecoration() {
    private val divider: Drawable = ContextCompat.getDrawable(context, R.drawable.divider_line_agenda)!!
    private val dividerCurrentSession: Drawable = ContextCompat.getDrawable(context, R.drawable.divider_line_agenda_current)!!
    private val bounds = Rect()
    private val leftMargin = context.resources.getDimension(R.dimen.screen_side_margin_big).roundToInt()
    /**
     * The current-session drawable's height is also used as a width: its divider starts this many
     * pixels further left than the normal divider.
     */
    private val bulletSize = dividerCurrentSession.intrinsicHeight

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(canvas, parent, state)

        val adapter = parent.adapter as? AgendaDayRecyclerAdapter ?: return
        // The clip set below stays in force until the matching restore, so later drawing on this
        // canvas is not clipped.
        canvas.save()

        val left: Int
        val right: Int

        // Clipping follows the padded area, except that it starts leftMargin plus bulletSize before paddingLeft.
        if (parent.clipToPadding) {
            // Example: paddingLeft 48, leftMargin 16 and bulletSize 12 give left 32, a clip
            // starting at 20, and a current-session divider drawn from 20.
            left = parent.paddingLeft - leftMargin
            right = parent.width - parent.paddingRight
            canvas.clipRect(
                left - bulletSize,
                parent.paddingTop,
                right,
                parent.height - parent.paddingBottom
            )
        } else {
            left = leftMargin
            right = parent.width
        }

        val childCount = parent.childCount

        val currentSessionId: String? = findCurrentOrNextSessionId(adapter)
        var child: View
        var childAdapterPosition: Int
        for (i in 0 until childCount) {
            child = parent.getChildAt(i)
            parent.getDecoratedBoundsWithMargins(child, bounds)
            childAdapterPosition = parent.getChildAdapterPosition(child)
            if (childAdapterPosition != RecyclerView.NO_POSITION) {
                // Adding translationY keeps each divider attached to its row while the row is
                // animated.
                val top = bounds.top + child.translationY.roundToInt()
                val info: BaseAgendaRowInfo? = adapter.peek(childAdapterPosition)
                // When the session id and the row info are both null, the comparison is true and
                // the current-session drawable is used.
                if (currentSessionId == info?.id) {
                    val bottom = top + dividerCurrentSession.intrinsicHeight
                    dividerCurrentSession.setBounds(left - bulletSize, top, right, bottom)
                    dividerCurrentSession.draw(canvas)
                } else {
                    val bottom = top + divider.intrinsicHeight
                    divider.setBounds(left, top, right, bottom)
                    divider.draw(canvas)
                }
            }
        }

        canvas.restore()
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val adapter = parent.adapter as? AgendaDayRecyclerAdapter ?: return
        val childPosition = parent.getChildAdapterPosition(view)
        val currentSessionId: String? = findCurrentOrNextSessionId(adapter)
        // A view with no adapter position, for example one being removed, keeps whatever offsets
        // super set.
        if (childPosition != RecyclerView.NO_POSITION) {
            val info = adapter.peek(childPosition)
            if (currentSessionId == info?.id) {
                // Only half the height is reserved, so with a 20 px drawable there is a 10 px gap
                // and the drawable, drawn full height from the decorated top, overlaps the row's
                // top 10 px.
                outRect.set(0, dividerCurrentSession.intrinsicHeight / 2, 0, 0)
            } else {
                outRect.set(0, divider.intrinsicHeight, 0, 0)
            }
        }
    }
}
