package o

import android.view.View

/** The clear action of a filter's header on the filter screen: unchecks that filter's choices. */
class GroupClearListener(private val adapter: FilterExpandableAdapter, private val groupPosition: Int) :
    View.OnClickListener {

    override fun onClick(view: View) {
        adapter.checkedChoices.remove(groupPosition)
        adapter.notifyDataSetChanged()
    }
}
