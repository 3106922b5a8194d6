/*
 * Callback for ce.e that acts only when it is activated while the inspector has no focused
 * descendant and status has a target. It then passes status to ce.e and calls
 * status.listener.a(false).
 */
package o;

import android.view.View;

import com.pspdfkit.internal.ce;
import com.pspdfkit.ui.inspector.PropertyInspector;

public final class InspectorFocusListener implements ce.e
{
    private UploadStatus status;
    private PropertyInspector inspector;
    
    @Override
    public final void a(final boolean active) {
        final UploadStatus status = this.status;
        // PropertyInspector is used here as a View for findFocus.
        final View inspector = this.inspector;
        if (active && inspector.findFocus() == null && status.target != null) {
            ce.e(status);
            status.listener.a(false);
        }
    }
    
    public InspectorFocusListener(final UploadStatus status, final PropertyInspector inspector) {
        this.status = status;
        this.inspector = inspector;
    }
}
