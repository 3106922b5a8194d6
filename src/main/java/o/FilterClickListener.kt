package o

import android.view.View

/**
 * Forwards a tap on a group header to the adapter's clear callback for that group key.
 */
class FilterClickListener(private val adapter: FilterAdapter, private val key: String): View.OnClickListener {

    override fun onClick(view: View?) {
        adapter.onClearFilter?.invoke(key)
    }
}
