/*
 * Gives list rows swipe gestures driven by each row's SwipeAction list. ItemTouchHelper calls
 * getSwipeDirs for each row. That method reads the row's actions through findSwipeActions and
 * enables the matching directions. On first use of a side, it also builds that side's background
 * and requests its icon, and a target object writes the icon back into leftIcon or rightIcon.
 * onChildDraw paints that background and icon under the moving row, and onSwiped runs the matching
 * action's script through the app script executor. Colors, icons and sizes are stored on the
 * callback, so all rows share the look first set up for each side.
 */
package com.prirero.android.fragments

import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import com.prirero.android.models.block.SwipeAction
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo

import java.util.concurrent.atomic.AtomicBoolean

import o.ImageLoader
import o.ServiceLocator

/**
 * Passing 0, 0 turns off dragging and default swipes, so swipe directions come only from
 * getSwipeDirs.
 */
internal class SwipeActionCallback(
    private val fragment: ListNavFragment,
) : ItemTouchHelper.SimpleCallback(0, 0) {
    /**
     * Per-side backgrounds and icons. Each stays null until its side is set up or its icon load
     * completes, and a null part is simply not drawn.
     */
    private var leftBackground: ColorDrawable? = null
    private var rightBackground: ColorDrawable? = null
    /**
     * Internal so LeftIconTarget and RightIconTarget can set them when a load completes.
     */
    internal var leftIcon: Drawable? = null
    internal var rightIcon: Drawable? = null
    /**
     * Pixel sizes from the system display density, computed on first need and then reused.
     */
    private var iconSizePx: Int? = null
    private var iconMarginPx: Int? = null
    /**
     * getAndSet lets only the first request for each side build its background and start its icon
     * load.
     */
    private val rightLoaded = AtomicBoolean(false)
    private val leftLoaded = AtomicBoolean(false)

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        // Rows cannot be reordered.
        return false
    }

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        super.onSelectedChanged(viewHolder, actionState)

        // Pull-to-refresh is off while a row is being swiped, and on again for any other action
        // state.
        fragment.navView?.noDataHolder()?.swipeRefresh?.isEnabled =
            actionState != ItemTouchHelper.ACTION_STATE_SWIPE
    }

    override fun getSwipeDirs(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        // The base value is 0 here, because the constructor passes no swipe directions.
        var swipeDir = super.getSwipeDirs(recyclerView, viewHolder)
        val swipeActions = findSwipeActions(viewHolder)
        if (swipeActions != null) {
            // ANY sets up both sides with the same look and enables both directions; a row with
            // both ANY and LEFT still yields RIGHT or LEFT.
            val anySwipeAction = swipeActions.firstOrNull { it.direction == SwipeAction.Direction.ANY }
            if (anySwipeAction != null) {
                showRightAction(
                    backgroundColor = anySwipeAction.backgroundColor,
                    icon = anySwipeAction.icon,
                    iconTint = anySwipeAction.iconTint
                )
                showLeftAction(
                    backgroundColor = anySwipeAction.backgroundColor,
                    icon = anySwipeAction.icon,
                    iconTint = anySwipeAction.iconTint
                )
                swipeDir = ItemTouchHelper.RIGHT or ItemTouchHelper.LEFT
            }
            // RIGHT and LEFT add to the bits already set. Their showRightAction or showLeftAction
            // call changes nothing if that side was already set up, for example by an ANY action
            // on an earlier row.
            val rightSwipeAction = swipeActions.firstOrNull { it.direction == SwipeAction.Direction.RIGHT }
            if (rightSwipeAction != null) {
                showRightAction(
                    backgroundColor = rightSwipeAction.backgroundColor,
                    icon = rightSwipeAction.icon,
                    iconTint = rightSwipeAction.iconTint
                )
                swipeDir = swipeDir or ItemTouchHelper.RIGHT
            }

            val leftSwipeAction = swipeActions.firstOrNull { it.direction == SwipeAction.Direction.LEFT }
            if (leftSwipeAction != null) {
                showLeftAction(
                    backgroundColor = leftSwipeAction.backgroundColor,
                    icon = leftSwipeAction.icon,
                    iconTint = leftSwipeAction.iconTint
                )
                swipeDir = swipeDir or ItemTouchHelper.LEFT
            }
        }
        // A row with no actions or no adapter position keeps 0 and cannot be swiped.
        return swipeDir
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
        // Draw the swipe action background
        val itemView = viewHolder.itemView

        // A positive dX is a rightward swipe that uncovers the row's left part, and the background
        // grows from the left edge: dX 120 fills left to left + 120.
        if (dX > 0) {
            leftBackground?.apply {
                setBounds(itemView.left, itemView.top, itemView.left + dX.toInt(), itemView.bottom)
                draw(c)
            }
        } else {
            // Zero or negative dX uses the right side, growing in from the right edge; at dX 0 the
            // bounds are empty.
            rightBackground?.apply {
                setBounds(itemView.right + dX.toInt(), itemView.top, itemView.right, itemView.bottom)
                draw(c)
            }
        }
        // Calculate position of the action icon

        iconMarginPx = iconMarginPx ?: Resources.getSystem().displayMetrics.let { (it.density * 8f).toInt() }
        // The margin is 8 dp at system density, for example 16 px at density 2, and is computed on
        // the first draw.
        val iconMargin = iconMarginPx ?: 0

        if (dX > 0) {
            leftIcon?.apply {
                // Draw the action icon
                val intrinsicWidth = intrinsicWidth
                val intrinsicHeight = intrinsicHeight
                val itemHeight = itemView.bottom - itemView.top
                val left = itemView.left + iconMargin
                // The icon is pinned one margin in from the left edge at its intrinsic width,
                // whatever dX is.
                val right = itemView.left + iconMargin + intrinsicWidth
                // The icon is centred vertically: an item height of 100 with an icon height of 48
                // gives top = item top + 26.
                val top = itemView.top + (itemHeight - intrinsicHeight) / 2
                val bottom = top + intrinsicHeight
                setBounds(left, top, right, bottom)
                draw(c)
            }
        } else {
            rightIcon?.apply {
                // Draw the action icon
                val intrinsicWidth = intrinsicWidth
                val intrinsicHeight = intrinsicHeight
                val itemHeight = itemView.bottom - itemView.top
                // Mirrors the left case, one margin in from the right edge.
                val right = itemView.right - iconMargin
                val left = itemView.right - iconMargin - intrinsicWidth
                val top = itemView.top + (itemHeight - intrinsicHeight) / 2
                val bottom = top + intrinsicHeight
                setBounds(left, top, right, bottom)
                draw(c)
            }
        }

        // Called after the custom painting, so the base class applies the row's dX offset on top
        // of it.
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        fragment.resetPosition(viewHolder)
        val swipeActions = findSwipeActions(viewHolder)

        if (swipeActions != null) {
            val appScriptExecutor = ServiceLocator.appScriptsExecutor()
            // ANY wins over the swiped direction. Otherwise RIGHT picks the RIGHT action, and
            // every other direction picks the LEFT one.
            val anySwipeAction = swipeActions.firstOrNull { it.direction == SwipeAction.Direction.ANY }
            if (anySwipeAction != null) {
                appScriptExecutor.executeAppScript(anySwipeAction.action, errorCallback = AnySwipeActionErrorHandler(fragment))
            } else {
                val swipeAction = when (direction) {
                    ItemTouchHelper.RIGHT -> swipeActions.firstOrNull { it.direction == SwipeAction.Direction.RIGHT }
                    else -> swipeActions.firstOrNull { it.direction == SwipeAction.Direction.LEFT }
                }
                // With no matching action, no script runs; script errors go to the fragment's
                // onASError.
                swipeAction?.let {
                    appScriptExecutor.executeAppScript(it.action, errorCallback = DirectionalSwipeActionErrorHandler(fragment))
                }
            }
        }
    }

    private fun findSwipeActions(viewHolder: RecyclerView.ViewHolder): List<SwipeAction>? {
        return viewHolder.absoluteAdapterPosition.let {
            // No position (or the loading footer's) yields null, so the row gets no extra swipe
            // directions and no action.
            if (RecyclerView.NO_POSITION == it) {
                return@let null
            }
            // The adapter must be present. A position past visibleList gives null, and an item
            // that is not a BaseRowInfo throws on the cast.
            val adapter = fragment.navView.getListAdapter()!!
            (adapter.visibleList.getOrNull(it) as BaseRowInfo?)?.swipeActions
        }
    }

    private fun showRightAction(
        backgroundColor: String,
        icon: String,
        iconTint: String
    ) {
        // Only the first call for this callback does anything, so colors and icons from later rows
        // are ignored for this side.
        if (!rightLoaded.getAndSet(true)) {
            // Color.TRANSPARENT for the background and Color.WHITE for the tint are the fallbacks
            // passed to parseColor.
            rightBackground =
                ColorDrawable(fragment.themeHelper.parseColor(backgroundColor, Color.TRANSPARENT))
            // The icon size is 48 dp, for example 144 px at density 3, shared by both sides and
            // requested as size by size.
            iconSizePx = iconSizePx ?: Resources.getSystem().displayMetrics.let { (it.density * 48f).toInt() }
            val size = iconSizePx ?: 0
            val tint = fragment.themeHelper.parseColor(iconTint, Color.WHITE)
            // The icon arrives through RightIconTarget; until it sets rightIcon, only the
            // background is drawn on leftward swipes.
            ImageLoader.load(
                icon,
                fragment.requireContext(),
                size,
                size,
                RightIconTarget(tint, this)
            )
        }
    }

    private fun showLeftAction(
        backgroundColor: String,
        icon: String,
        iconTint: String
    ) {
        // Same one-time setup as showRightAction for the left side, completed when LeftIconTarget
        // sets leftIcon.
        if (!leftLoaded.getAndSet(true)) {
            leftBackground =
                ColorDrawable(fragment.themeHelper.parseColor(backgroundColor, Color.TRANSPARENT))
            iconSizePx = iconSizePx ?: Resources.getSystem().displayMetrics.let { (it.density * 48f).toInt() }
            val size = iconSizePx ?: 0
            val tint = fragment.themeHelper.parseColor(iconTint, Color.WHITE)
            ImageLoader.load(
                icon,
                fragment.requireContext(),
                size,
                size,
                LeftIconTarget(tint, this)
            )
        }
    }
}
