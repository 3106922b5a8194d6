package o;

import android.view.View;
import android.widget.TextView;

/**
 * Passes the captured TextView to InstalledEventsDialog.onTextViewClick. The clicked view is
 * ignored.
 */
public final class TextClickListener implements View.OnClickListener {
    private TextView textView;

    public TextClickListener(TextView textView) {
        this.textView = textView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        InstalledEventsDialog.onTextViewClick(this.textView);
    }
}
