/*
 * On click, hands the stored scroll entry to the handler shared on ScrollEntry, ignoring which
 * view was clicked.
 */
package o;

import android.view.View;

public final class ScrollClickListener implements View.OnClickListener {
    private ScrollEntry scroll;

    public ScrollClickListener(ScrollEntry scroll) {
        this.scroll = scroll;
    }

    @Override
    public final void onClick(View v) {
        ScrollEntry.clickHandler.handleClick(scroll);
    }
}
