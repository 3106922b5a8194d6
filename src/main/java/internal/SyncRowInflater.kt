/*
 * Ties each row view to the replicator's syncing LiveData, so the row's title and image follow
 * sync state; setupRow does the base setup, then attaches one new observer per view.
 */
package internal

import android.view.ViewGroup
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo
import java.lang.ref.WeakReference
import java.util.WeakHashMap
import o.RowNavDocAdapter
import o.ServiceLocator

class SyncRowInflater : RowNavDocAdapter() {

    private val rowObservers = WeakHashMap<ViewGroup, SyncStatusObserver>()

    override fun setupRow(holder: RowNavDocAdapter.BaseViewHolder, info: BaseRowInfo) {
        super.setupRow(holder, info)

        val container = holder.itemView as ViewGroup
        val containerRef = WeakReference(container)


        val syncState = ServiceLocator.getReplicator().syncing
        // Detaching the view's previous observer first keeps a recycled view from being redrawn
        // with both its old and new row info.
        rowObservers.remove(container)?.let { syncState.removeObserver(it) }
        val observer = SyncStatusObserver(containerRef, syncState, this, info)
        rowObservers[container] = observer
        syncState.observeForever(observer)
    }
}
