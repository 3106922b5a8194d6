package o

import android.view.View
import android.view.ViewGroup
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo

/**
 * To be used in place of other row renderers for navdocs types that are not supported.
 */
class LoggingRowRenderer : RowNavDocAdapter() {

    override fun inflateRow(layoutId: Int, container: ViewGroup): View {
        // Logs the layout id, then falls back to base inflation so an unsupported row still gets a
        // view.
        AppLog.warn(TAG, "Unable to inflation the row, layout id: : $layoutId")
        return super.inflateRow(layoutId, container)
    }

    override fun setupRow(holder: RowNavDocAdapter.BaseViewHolder, rowInfo: BaseRowInfo) {
        AppLog.warn(TAG, "Unable to setup the row for navDoc: ${getNavDoc()}, " +
                "Unknown row type${getNavDoc().rowRenderType}")
        // Same as inflation: log, then fall back to the base setup.
        super.setupRow(holder, rowInfo)
    }

    companion object {
        private const val TAG = "LoggingRowRenderer"
    }
}
