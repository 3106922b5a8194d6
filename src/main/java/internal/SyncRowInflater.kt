package internal

import android.view.ViewGroup
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo
import java.lang.ref.WeakReference
import o.RowNavDocAdapter
import o.ServiceLocator

class SyncRowInflater : RowNavDocAdapter() {

    override fun setupRow(holder: RowNavDocAdapter.BaseViewHolder, info: BaseRowInfo) {
        super.setupRow(holder, info)

        // Throws ClassCastException unless the row view is a ViewGroup.
        val container = holder.itemView as ViewGroup
        val containerRef = WeakReference(container)


        val syncState = ServiceLocator.getReplicator().syncing
        // Every bind hands a new observer to the sync state. The observer holds the row only
        // weakly.
        syncState.observeForever(SyncStatusObserver(containerRef, syncState, this, info))
    }
}
