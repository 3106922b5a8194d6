/*
 * Picks which list item a RecyclerView settles on and how far it must scroll to reach it. Children
 * are ranked by the gap between their midpoint measure (helper.write plus half of helper.read) and
 * the container's (AudioAttributesImplBaseParcelizer plus half of
 * AudioAttributesImplApi21Parcelizer). The two RemoteActionCompatParcelizer overrides return the
 * scroll distance to a view and the nearest view at rest. IconCompatParcelizer with velocities
 * picks a target position after a fling. All three get their helper from getHelper and skip
 * children that isSnappable rejects. The single-argument IconCompatParcelizer must run first,
 * because the child loops dereference the stored recyclerView with !!.
 */
package o

import android.graphics.PointF
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import kotlin.math.abs

import o.getScrimOpacity
import o.onDetachedFromLayoutParams

class CenterSnapHelper : onDetachedFromLayoutParams() {
    private var recyclerView: RecyclerView? = null
    private var cachedHelper: getScrimOpacity? = null

    override fun IconCompatParcelizer(recyclerView: RecyclerView?) {
        super.IconCompatParcelizer(recyclerView)
        this.recyclerView = recyclerView
    }

    /**
     * Only the scrolling axis gets a snap distance; the other coordinate is always 0.
     */
    override fun RemoteActionCompatParcelizer(
        layoutManager: RecyclerView.LayoutManager,
        view: View,
    ): IntArray {
        val helper = getHelper(layoutManager)
        // Example: a child with write 100 and read 40, in a container with values 0 and 200, gives
        // 120 - 100 = 20. Halves use integer division, so odd sizes round down.
        val distance = (helper.write(view) + helper.read(view) / 2) -
                (helper.AudioAttributesImplBaseParcelizer() +
                        helper.AudioAttributesImplApi21Parcelizer() / 2)
        return if (layoutManager.canScrollHorizontally()) {
            intArrayOf(distance, 0)
        } else {
            intArrayOf(0, distance)
        }
    }

    override fun RemoteActionCompatParcelizer(
        layoutManager: RecyclerView.LayoutManager?,
    ): View? {
        if (layoutManager == null) return null

        val childCount = layoutManager.childCount
        if (childCount == 0) return null

        var closestChild: View? = null
        val helper = getHelper(layoutManager)

        val start = helper.AudioAttributesImplBaseParcelizer()
        val halfSize = helper.AudioAttributesImplApi21Parcelizer() / 2
        val centerOfContainer = start + halfSize
        // Starting at Integer.MAX_VALUE lets the first snappable child always win. Because the
        // comparison is strict, ties keep the earlier child. If no child is snappable, the result
        // is null.
        var absClosest = Integer.MAX_VALUE

        for (i in 0 until childCount) {
            val child = layoutManager.getChildAt(i)
            if (child == null || !isSnappable(recyclerView!!.findContainingViewHolder(child))) continue

            val childCenter = helper.write(child) + helper.read(child) / 2
            val absDistance =
                abs(childCenter - centerOfContainer)
            if (absDistance < absClosest) {
                absClosest = absDistance
                closestChild = child
            }
        }
        return closestChild
    }

    override fun IconCompatParcelizer(
        layoutManager: RecyclerView.LayoutManager?,
        velocityX: Int,
        velocityY: Int,
    ): Int {
        if (layoutManager == null) return RecyclerView.NO_POSITION

        val itemCount = layoutManager.itemCount
        if (itemCount == 0) return RecyclerView.NO_POSITION

        var outCenterPosition = RecyclerView.NO_POSITION
        val helper = getHelper(layoutManager)
        // The left side keeps the largest offset at or below zero and the right side the smallest
        // at or above zero. A child exactly on center (offset 0) fills both sides.
        var leftBehindCenter = Integer.MIN_VALUE
        var rightBehindCenter = Integer.MAX_VALUE

        var leftBehindView: View? = null
        var rightBehindView: View? = null
        val childCount = layoutManager.childCount
        for (i in 0 until childCount) {
            val child = layoutManager.getChildAt(i)
            if (child == null || !isSnappable(recyclerView!!.findContainingViewHolder(child))) continue

            val childCenter: Int =
                (helper.write(child) + helper.read(child) / 2) -
                        (helper.AudioAttributesImplBaseParcelizer() +
                                helper.AudioAttributesImplApi21Parcelizer() / 2)
            if (childCenter <= 0 && childCenter > leftBehindCenter) {
                leftBehindCenter = childCenter
                leftBehindView = child
            }
            if (childCenter >= 0 && childCenter < rightBehindCenter) {
                rightBehindCenter = childCenter
                rightBehindView = child
            }
        }

        val forwardDirection = if (layoutManager.canScrollHorizontally()) {
            // A zero velocity counts as backward.
            velocityX > 0
        } else {
            velocityY > 0
        }

        // Snap straight to the closest view on the side the fling points to
        if (forwardDirection && rightBehindView != null) {
            return layoutManager.getPosition(rightBehindView)
        }
        if (!forwardDirection && leftBehindView != null) {
            return layoutManager.getPosition(leftBehindView)
        }

        // Otherwise step one item away from the closest view on the other side
        val visibleView = (if (forwardDirection) leftBehindView else rightBehindView)
            ?: return RecyclerView.NO_POSITION
        val currentPosition = layoutManager.getPosition(visibleView)

        // Reads the scroll vector toward the last item, and a negative component marks a reversed
        // layout. A layout manager that is not a ScrollVectorProvider gets PointF() (0,0), which
        // counts as not reversed.
        val reverseLayout =
            ((layoutManager as? RecyclerView.SmoothScroller.ScrollVectorProvider)?.computeScrollVectorForPosition(
                layoutManager.itemCount - 1
            )
                ?: PointF()).let { vectorForEnd ->
                vectorForEnd.x < 0 || vectorForEnd.y < 0
            }

        // Example: a forward fling with only a view behind center at position 5 gives 6, or 4 when
        // the layout is reversed.
        val direction = if (reverseLayout == forwardDirection) {
            -1
        } else {
            1
        }
        outCenterPosition = currentPosition + direction
        // A step past either end of the adapter yields NO_POSITION.
        if (outCenterPosition < 0 || outCenterPosition >= itemCount) {
            return RecyclerView.NO_POSITION
        }

        return outCenterPosition
    }

    /**
     * A CardViewHolder always snaps. An ItemViewHolder snaps only when its item is non-null and
     * isExcluded is false. Any other holder, and null, is skipped.
     */
    private fun isSnappable(holder: RecyclerView.ViewHolder?) = when (holder) {
        is CardsAdapter.CardViewHolder -> true
        is ItemsAdapter.ItemViewHolder -> holder.item?.isExcluded == false
        else -> false
    }

    // Recreates the cached helper whenever the layout manager changes
    private fun getHelper(layoutManager: RecyclerView.LayoutManager): getScrimOpacity {
        val helper = cachedHelper
        // A null cache also fails this comparison, so the first call always creates a helper.
        if (helper?.IconCompatParcelizer() != layoutManager) {
            cachedHelper = getScrimOpacity.RemoteActionCompatParcelizer(layoutManager)
        }
        return cachedHelper!!
    }
}
