/*
 * Click handler that flips the controller's previewMode and refreshes the controller. It then
 * tells the listener, if one is set, the new mode.
 */
package o;

import android.view.View;

public final class ToggleClickListener implements View.OnClickListener {
    private PreviewController bytes;

    public ToggleClickListener(PreviewController bytes) {
        this.bytes = bytes;
    }

    @Override
    public final void onClick(View view) {
        PreviewController controller = this.bytes;
        // XOR with true inverts the flag.
        controller.previewMode ^= true;
        controller.refresh();
        PreviewController.PreviewModeListener listener = controller.previewModeListener;
        if (listener != null) {
            listener.onPreviewModeChanged(controller.previewMode);
        }
    }
}
