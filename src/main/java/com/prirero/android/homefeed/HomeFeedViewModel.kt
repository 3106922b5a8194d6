package com.prirero.android.homefeed

import androidx.lifecycle.ViewModel
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.models.DataSource
import o.ServiceLocator

/**
 * The home feed's actions: a search over the feed's data source (its "search" param, as the
 * blocks list's next page reads it) and the scripts that its buttons run.
 */
class HomeFeedViewModel : ViewModel() {

    /** The data source of the shown feed. */
    var dataSource: DataSource? = null

    /** Loads the feed again from its data source; the screen sets it while its view is there. */
    var reload: () -> Unit = {}

    /** Asks the data source for the blocks that match [query], and loads them when [reload] is set. */
    fun search(query: String, reload: Boolean) {
        dataSource?.params?.put("search", query)
        if (reload) {
            this.reload()
        }
    }

    /** Drops the search: the data source gives the whole feed again. */
    fun clearSearch() {
        dataSource?.params?.remove("search")
        reload()
    }

    /** A button of the feed ([name], [label] name it) runs its script. */
    fun onScriptSelected(name: String, label: String, info: AppScriptInfo) {
        ServiceLocator.appScriptsExecutor().executeAppScript(info)
    }

    /** The write-a-post button's tap: runs its script as a selected one. */
    fun logEvent(name: String, label: String, info: AppScriptInfo) {
        onScriptSelected(name, label, info)
    }
}
