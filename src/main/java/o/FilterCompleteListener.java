/*
 * Adapts Filter.FilterListener so that when a filter pass finishes, the stored
 * NewMessageNavFragment is handed to the static onFilterComplete of
 * NewMessageNavFragment$performSearchOnServer$1. The result count is ignored.
 */
package o;

import android.widget.Filter;

import com.prirero.android.fragments.conversation.NewMessageNavFragment;
import com.prirero.android.fragments.conversation.NewMessageNavFragment$performSearchOnServer$1;

public final class FilterCompleteListener implements Filter.FilterListener {
    private NewMessageNavFragment fragment;

    public FilterCompleteListener(NewMessageNavFragment newMessageNavFragment) {
        this.fragment = newMessageNavFragment;
    }

    @Override // android.widget.Filter.FilterListener
    public final void onFilterComplete(final int count) {
        NewMessageNavFragment$performSearchOnServer$1.onFilterComplete(this.fragment);
    }
}
