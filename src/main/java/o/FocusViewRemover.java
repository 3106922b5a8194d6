/*
 * Runnable posted by CameraFocusView that removes that view from the parent it recorded on attach,
 * doing nothing if none was recorded.
 */
package o;

import android.view.ViewGroup;

public final class FocusViewRemover implements Runnable {
    private CameraFocusView view;

    public FocusViewRemover(CameraFocusView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        ViewGroup viewGroup = view.parentView;
        if (viewGroup != null) {
            viewGroup.removeView(view);
        }
    }
}
