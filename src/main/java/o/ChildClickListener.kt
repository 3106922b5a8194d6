package o

import android.view.View
import com.prirero.android.fragments.paginatedlist.filters.FiltersAdapter

/**
 * Forwards a tap on an option row to the adapter's change callback with its group key and option.
 */
class ChildClickListener(private val adapter: FiltersAdapter, private val group: String, private val option: String): View.OnClickListener {

    override fun onClick(view: View?) {
        adapter.onFilterChanged?.invoke(group, option)
    }
}
