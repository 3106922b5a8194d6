package o

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * The list screen's ItemTouchHelper: besides attaching its callback to the list it can hand a
 * swiped row back to its place (clearView), through the callback of the list it is attached to.
 */
class ListItemTouchHelper(private val callback: ItemTouchHelper.Callback) : ItemTouchHelper(callback) {

    private var recyclerView: RecyclerView? = null

    override fun attachToRecyclerView(recyclerView: RecyclerView?) {
        super.attachToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    /** Clears the swipe state of the row; does nothing while no list is attached. */
    fun clearView(viewHolder: RecyclerView.ViewHolder) {
        recyclerView?.let { callback.clearView(it, viewHolder) }
    }
}
