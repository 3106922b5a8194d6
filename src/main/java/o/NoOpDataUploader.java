/*
 * Touch listener that, while uploadStatus has an active element, passes uploadStatus to ce.e and
 * calls controller.a(true) on each touch.
 */
package o;

import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;

import com.pspdfkit.internal.ce;

public final class NoOpDataUploader implements View.OnTouchListener {
    @NonNull
    private UploadStatus uploadStatus;

    public NoOpDataUploader(@NonNull UploadStatus editorView) {
        uploadStatus = editorView;
    }

    @Override
    public final boolean onTouch(@NonNull View view, @NonNull MotionEvent event) {
        if (uploadStatus.activeElement != null) {
            ce.e(uploadStatus);
            uploadStatus.controller.a(true);
        }
        // Returning false leaves the event unconsumed for the view.
        return false;
    }
}
