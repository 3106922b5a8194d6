package o;

import com.pspdfkit.ui.inspector.views.TextInputInspectorView;

/**
 * Runnable that requests focus for the inspector view's input.
 */
public final class RequestFocusRunnable implements Runnable {
    private TextInputInspectorView inspectorView;

    @Override
    public final void run() {
        // Throws if inspectorView or its read field is null when run.
        this.inspectorView.read.requestFocus();
    }

    public RequestFocusRunnable(TextInputInspectorView inspectorView) {
        this.inspectorView = inspectorView;
    }
}
