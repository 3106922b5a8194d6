/*
 * Cleans up a TextView when it leaves the window: it detaches the invalidators from its spans,
 * removes itself as a listener and clears a tag.
 */
package o;

import android.view.View;
import android.widget.TextView;

final class DetachCleanupListener implements View.OnAttachStateChangeListener {
    private TextView textView;

    DetachCleanupListener(TextView textView) {
        this.textView = textView;
    }

    @Override
    public final void onViewAttachedToWindow(View view) {
    }

    @Override
    public final void onViewDetachedFromWindow(View view) {
        AbstractMenuPopup.clearSpanListeners(this.textView);
        // Removing itself means the cleanup runs once per registration. A later detach does
        // nothing unless the listener is added again.
        this.textView.removeOnAttachStateChangeListener(this);
        this.textView.setTag(com.samsara.beyond23.R.id.markwon_tables_scheduler, null);
    }
}
