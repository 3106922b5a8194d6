/*
 * Refreshes a TextView when its spans ask to be redrawn. Each request schedules a single pass on
 * the view's message queue, and that pass sets the view's text again.
 */
package o;

import android.widget.TextView;

final class TextRefreshRunnable implements InvalidatableSpan.Invalidator, Runnable {
    private Runnable runnable;
    private TextView textView;

    TextRefreshRunnable(TextView textView) {
        this.textView = textView;
        // Keeps a reference to this object so the same Runnable is both posted and removed.
        this.runnable = this;
    }

    @Override
    public final void invalidate() {
        // Removing any pending run first means many calls before the next frame lead to one
        // refresh, not one per call.
        this.textView.removeCallbacks(this.runnable);
        this.textView.post(this.runnable);
    }

    @Override
    public final void run() {
        TextView textView = this.textView;
        // Setting the same CharSequence again makes the TextView lay out and redraw its text.
        textView.setText(textView.getText());
    }
}
