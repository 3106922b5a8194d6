/*
 * Click listener that forwards a click to the controller's redactionsAppliedListener, reading the
 * field on each click so a listener set or cleared later takes effect; with none set the click is
 * ignored.
 */
package o;

import android.view.View;

public final class ApplyRedactionsClickListener implements View.OnClickListener
{
    private RedactionController bytes;
    
    public ApplyRedactionsClickListener(final RedactionController bytes) {
        this.bytes = bytes;
    }
    
    @Override
    public final void onClick(final View view) {
        final RedactionController.OnRedactionsAppliedListener listener = this.bytes.redactionsAppliedListener;
        if (listener != null) {
            listener.onRedactionsApplied();
        }
    }
}
