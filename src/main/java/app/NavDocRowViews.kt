package app

import android.text.TextUtils
import android.view.ViewGroup
import com.fasterxml.jackson.databind.JsonNode
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.models.navdoc.RowNavDoc

/**
 * Keeps track of created row views and updates them if needed.
 */
class NavDocRowViews {
    /**
     * Views are reused across calls while the same row doc keeps appearing. Docs missing from a
     * call lose their cached view at the end of that call.
     */
    private val viewCache = HashMap<NavDoc, ViewGroup>()
    private val usedDocs = HashSet<NavDoc>()

    fun loadRows(rows: Collection<RowNavDoc>, dataModel: JsonNode?): ArrayList<ViewGroup> {
        val ourRows = ArrayList<ViewGroup>(rows.size)
        for (row in rows) {
            try {
                val inflater = row.inflater
                var view: ViewGroup? = null

                if (inflater != null) {
                    // A row with a non-empty show filter is always inflated again instead of
                    // rebound.
                    if (viewCache.containsKey(row) && !TextUtils.isEmpty(row.dataSource.show))
                    // if current row view has a show filter
                    // -- drop the cached content to pick up potentially affected changes
                    {
                        viewCache.remove(row)
                    }

                    if (viewCache.containsKey(row)) {
                        // there might be an update for this old one freshen it up
                        view = viewCache[row]
                        (view!!.parent!! as ViewGroup).removeView(view)
                        inflater.bindView(dataModel, view)
                    } else {
                        // old plain dull inflate
                        view = NavDocInflater.createView(inflater, dataModel, null)
                        viewCache[row] = view
                    }
                    usedDocs.add(row)
                }

                // docs without an inflater produce no view
                if (view != null) {
                    ourRows.add(view)
                }
            } catch (ex: Exception) {
                // A failing row is logged and skipped. It is never marked used, so any cached view
                // for it is evicted below.
                AppLogger.error(ex, "Unable to load row's view data or inflate it, navDoc: $row")
            }

        }

        // keep only used docs
        viewCache.keys.retainAll(usedDocs)
        // Cleared here so the next call starts with an empty set.
        usedDocs.clear()
        return  ourRows
    }

}
