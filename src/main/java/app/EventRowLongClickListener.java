/*
 * Long-click handler for one event row that passes the row's EventRowInfo and the pressed view to
 * the adapter. The adapter's result is returned, which tells Android whether the long click was
 * consumed.
 */
package app;

import android.view.View;

import com.prirero.android.eventlist.data.EventRowInfo;

public final class EventRowLongClickListener implements View.OnLongClickListener {
    private int index;
    private EventRowInfo info;
    private EventListAdapter adapter;

    public EventRowLongClickListener(EventListAdapter adapter, int index, EventRowInfo eventRowInfo) {
        this.adapter = adapter;
        this.index = index;
        this.info = eventRowInfo;
    }

    @Override
    public final boolean onLongClick(View view) {
        return this.adapter.onRowLongClick(this.info, view);
    }
}
