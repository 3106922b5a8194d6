package com.prirero.android.fragments.conversation

import android.widget.Filter

/**
 * Custom filter that prevents unwanted filtering of autocomplete suggestions
 */
class RecipientFilter : Filter() {
    /**
     * Returns empty results and publishes nothing, so the adapter's items stay as they are.
     */
    override fun performFiltering(constraint: CharSequence?): FilterResults {
        return FilterResults()
    }

    override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
    }

}
