package com.prirero.android.modules.meeting

import android.widget.Filter

/**
 * This filter always returns empty FilterResults, and publishing them changes nothing.
 */
class NewMeetingNavFilter internal constructor() : Filter() {

    override fun performFiltering(constraint: CharSequence?): FilterResults {
        val results = FilterResults()
        return results
    }

    override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
    }
}
