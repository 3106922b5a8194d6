package o

import android.view.ViewGroup
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo
import java.lang.ref.WeakReference

class SyncStatusRowBinder : RowBinder<RowBinder.ViewHolder, BaseRowInfo>(0) {

    override fun bind(holder: RowBinder.ViewHolder, info: BaseRowInfo) {
        super.bind(holder, info)

        // Throws ClassCastException unless the row view is a ViewGroup.
        val container = holder.itemView as ViewGroup
        val containerRef = WeakReference(container)


        val userInfo = ServiceLocator.getInstance()
        val syncState = userInfo.syncState()
        // Every bind hands a new observer to the sync state. The observer holds the row only
        // weakly.
        syncState.IconCompatParcelizer(SyncStatusObserver(containerRef, syncState, this, info))
    }
}
