/*
 * Passes a finished share to the controller it was given: onSuccess casts the result to a Uri and
 * reports it, while onError calls onSharingError and discards the throwable.
 */
package o;

import android.net.Uri;

import androidx.annotation.NonNull;

import com.pspdfkit.internal.tn;

public final class ShareResultCallback3 extends tn {

    private SharingController controller;

    public ShareResultCallback3(SharingController sharingController) {
        this.controller = sharingController;
    }

    @Override
    public final void onError(@NonNull Throwable throwable) {
        controller.onSharingError();
    }

    @Override
    public final void onSuccess(@NonNull Object result) {
        Uri uri = (Uri) result;
        controller.onSharingFinished(uri);
    }
}
