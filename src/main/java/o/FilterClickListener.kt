/*
 * Passes the stored key to the adapter's onClearFilter callback on each click; a null callback
 * makes the click do nothing.
 */
package o

import android.view.View
import com.prirero.android.fragments.paginatedlist.filters.FiltersAdapter

class FilterClickListener(private val adapter: FiltersAdapter, private val key: String): View.OnClickListener {

    override fun onClick(view: View?) {
        adapter.onClearFilter?.invoke(key)
    }
}
