/*
 * Filter whose filtering step returns an empty FilterResults and whose publishing step does
 * nothing.
 */
package com.prirero.android.modules.meeting

import android.widget.Filter

class NewMeetingNavFilter internal constructor() : Filter() {

    override fun performFiltering(constraint: CharSequence?): FilterResults {
        return FilterResults()
    }

    override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
    }
}
