/*
 * Drives swipe gestures on the blocks list, where each row's block data decides which directions
 * it can be swiped in and which script runs when a swipe completes. Before a swipe, getSwipeDirs
 * builds the coloured backgrounds and starts loading tinted icons. The icon callbacks store those
 * drawables back on this object, and onChildDraw paints whatever has arrived so far under the
 * moving row. onSwiped resets the row and hands the matching action to the app script executor,
 * whose failures are routed back to the fragment.
 */
package com.prirero.android.fragments

import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import androidx.recyclerview.widget.RecyclerView
import com.prirero.android.models.block.BlockInfo
import com.prirero.android.models.block.MultipleActionBlockData
import com.prirero.android.models.block.SwipeAction
import androidx.recyclerview.widget.ItemTouchHelper
import o.ImageLoader
import o.ServiceLocator
import java.util.concurrent.atomic.AtomicBoolean

class SwipeCallback internal constructor(private val fragment: BlocksListNavFragment) : ItemTouchHelper.SimpleCallback(0, 0) {
    /**
     * getAndSet lets only the first caller of loadEndAction or loadStartAction build that side's
     * visuals, so each side is set up once per callback and later rows reuse it.
     */
    private val endLoaded = AtomicBoolean(false)
    private val startLoaded = AtomicBoolean(false)

    /**
     * The icon load callbacks write these when loading finishes; until then they are null and only
     * the background is painted.
     */
    internal var startIcon: Drawable? = null
    internal var endIcon: Drawable? = null
    private var startBackground: ColorDrawable? = null
    private var endBackground: ColorDrawable? = null

    /**
     * Converts dp to pixels with the system density and truncates the result, so at density 2.75
     * this gives a 22 px margin and a 132 px requested icon size.
     */
    private val iconMargin = (8 * Resources.getSystem().displayMetrics.density).toInt()
    private val iconSize = (48 * Resources.getSystem().displayMetrics.density).toInt()

    override fun onMove(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder,
            target: RecyclerView.ViewHolder
    ): Boolean = false

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        // This runs before the action lookup, so the row is reset even when it has no swipe
        // actions.
        fragment.resetPosition(viewHolder)

        val swipeActions = swipeActionsFor(viewHolder) ?: return
        val executor = ServiceLocator.appScriptsExecutor()
        // An ANY action takes precedence over directional ones and runs for either swipe
        // direction.
        val any = swipeActions.firstOrNull { SwipeAction.Direction.ANY == it.direction }
        if (any != null) {
            executor.executeAppScript(any.action, errorCallback = ErrorCallbackFunction(fragment))
            return
        }
        // Any direction other than RIGHT is treated as LEFT, because getSwipeDirs enables only
        // LEFT and RIGHT.
        val action = if (ItemTouchHelper.RIGHT == direction) {
            swipeActions.firstOrNull { SwipeAction.Direction.RIGHT == it.direction }
        } else {
            swipeActions.firstOrNull { SwipeAction.Direction.LEFT == it.direction }
        }
        if (action != null) {
            executor.executeAppScript(action.action, errorCallback = DirectionalSwipeErrorCallback(fragment))
        }
    }

    override fun onChildDraw(
            c: Canvas,
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder,
            dX: Float,
            dY: Float,
            actionState: Int,
            isCurrentlyActive: Boolean
    ) {
        val itemView = viewHolder.itemView

        // A positive dX means the row is moving right and exposing its start edge, and the
        // background fills just that strip: with left 0 and dX 120, the bounds run from 0 to 120.
        if (dX > 0) {
            startBackground?.let {
                it.setBounds(itemView.left, itemView.top, itemView.left + dX.toInt(), itemView.bottom)
                it.draw(c)
            }
        } else {
            // This branch also runs when dX is 0, giving a zero-width strip; with dX -120 on a row
            // whose right edge is 1080, it paints from 960 to 1080.
            endBackground?.let {
                it.setBounds(itemView.right + dX.toInt(), itemView.top, itemView.right, itemView.bottom)
                it.draw(c)
            }
        }

        // The icon keeps its intrinsic size, sits iconMargin in from the exposed edge and is
        // centred vertically: a 200 px row with a 132 px icon gives a top offset of 34.
        if (dX > 0) {
            startIcon?.let {
                val left = itemView.left + iconMargin
                val right = left + it.intrinsicWidth
                val top = itemView.top + (itemView.bottom - itemView.top - it.intrinsicHeight) / 2
                val bottom = top + it.intrinsicHeight
                it.setBounds(left, top, right, bottom)
                it.draw(c)
            }
        } else {
            endIcon?.let {
                val right = itemView.right - iconMargin
                val left = right - it.intrinsicWidth
                val top = itemView.top + (itemView.bottom - itemView.top - it.intrinsicHeight) / 2
                val bottom = top + it.intrinsicHeight
                it.setBounds(left, top, right, bottom)
                it.draw(c)
            }
        }

        // The default implementation runs last and translates the row by dX, so the row still
        // covers whatever part of the background and icon it has not yet uncovered.
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
    }

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        super.onSelectedChanged(viewHolder, actionState)
        // The container is disabled while a swipe is in progress and re-enabled on any other
        // state, such as idle once the swipe ends.
        fragment.navView?.containerView()?.let { view ->
            view.isEnabled = actionState != ItemTouchHelper.ACTION_STATE_SWIPE
        }
    }

    override fun getSwipeDirs(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        // The constructor registers no swipe directions, so super returns none and a row without
        // swipe actions cannot be swiped.
        var result = super.getSwipeDirs(recyclerView, viewHolder)

        val swipeActions = swipeActionsFor(viewHolder) ?: return result

        // ANY enables both directions and is checked first, so while the flags are unset its
        // colours and icon claim both sides before any directional action on the same row.
        swipeActions.firstOrNull { SwipeAction.Direction.ANY == it.direction }?.let {
            result = ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT
            loadEndAction(it.backgroundColor, it.icon, it.iconTint)
            loadStartAction(it.backgroundColor, it.icon, it.iconTint)
        }
        swipeActions.firstOrNull { SwipeAction.Direction.RIGHT == it.direction }?.also {
            result = result or ItemTouchHelper.RIGHT
            loadStartAction(it.backgroundColor, it.icon, it.iconTint)
        }
        swipeActions.firstOrNull { SwipeAction.Direction.LEFT == it.direction }?.also {
            result = result or ItemTouchHelper.LEFT
            loadEndAction(it.backgroundColor, it.icon, it.iconTint)
        }

        return result
    }

    private fun loadEndAction(backgroundColor: String, icon: String, iconColor: String) {
        if (!endLoaded.getAndSet(true)) {
            val background = fragment.themeHelper.parseColor(backgroundColor, Color.TRANSPARENT)
            endBackground = ColorDrawable(background)
            val tint = fragment.themeHelper.parseColor(iconColor, Color.WHITE)
            // The icon loads through EndIconLoadCallback, which sets endIcon when it finishes;
            // requireContext throws if the fragment is not attached.
            ImageLoader.load(icon, fragment.requireContext(), iconSize, iconSize, EndIconLoadCallback(tint, this))
        }
    }

    private fun loadStartAction(backgroundColor: String, icon: String, iconColor: String) {
        if (!startLoaded.getAndSet(true)) {
            val background = fragment.themeHelper.parseColor(backgroundColor, Color.TRANSPARENT)
            startBackground = ColorDrawable(background)
            val tint = fragment.themeHelper.parseColor(iconColor, Color.WHITE)
            ImageLoader.load(icon, fragment.requireContext(), iconSize, iconSize, StartIconLoadCallback(tint, this))
        }
    }

    private fun swipeActionsFor(holder: RecyclerView.ViewHolder): List<SwipeAction>? {
        val index = holder.absoluteAdapterPosition
        // NO_POSITION occurs when the holder is no longer bound to an adapter item, and getOrNull
        // returns null for an index that is out of range.
        val blockInfo = if (RecyclerView.NO_POSITION == index) null else fragment.adapter.list.getOrNull(index) as BlockInfo<*, *>?
        val blockData = blockInfo?.embeddedBlockData

        // A block whose embedded data is not MultipleActionBlockData yields null, so it has no
        // swipe actions.
        return (blockData as? MultipleActionBlockData)?.swipeActions
    }
}

/** Reports a failed ANY-direction swipe script on the blocks list; the exception is ignored. */
internal class ErrorCallbackFunction(private val fragment: BlocksListNavFragment) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        fragment.onASError()
    }
}

/** Same as ErrorCallbackFunction, for a LEFT or RIGHT swipe script. */
internal class DirectionalSwipeErrorCallback(private val fragment: BlocksListNavFragment) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        fragment.onASError()
    }
}

/** Hands the loaded icon, tinted, to the swipe's start side. */
internal class StartIconLoadCallback(private val tint: Int, private val owner: SwipeCallback) : ImageLoader.ImageLoadCallback() {
    override fun onLoadingComplete(resource: Drawable?) {
        super.onLoadingComplete(resource)
        // A null resource clears startIcon, so onChildDraw then draws only the background on that
        // side.
        resource?.setTint(tint)
        owner.startIcon = resource
    }
}

/** Hands the loaded icon, tinted, to the swipe's end side. */
internal class EndIconLoadCallback(private val tint: Int, private val owner: SwipeCallback) : ImageLoader.ImageLoadCallback() {
    override fun onLoadingComplete(resource: Drawable?) {
        super.onLoadingComplete(resource)
        // The tint comes from loadEndAction, with white passed as the fallback, and is applied
        // before onChildDraw can see the drawable.
        resource?.setTint(tint)
        owner.endIcon = resource
    }
}
