/*
 * Passes every click on the view to the static ClickHandler.handleClick, with the handler given at
 * construction.
 */
package o;

import android.view.View;

public final class ButtonClickListener implements View.OnClickListener {
    private ClickHandler handler;

    public ButtonClickListener(ClickHandler handler) {
        this.handler = handler;
    }

    public final void onClick(View view) {
        ClickHandler.handleClick(this.handler);
    }
}
