/*
 * Click listener that ignores the clicked view and hands the stored LoadingCallbacks to its static
 * handleClick method.
 */
package o;

import android.view.View;

public final class LoadingClickListener implements View.OnClickListener {
    private LoadingCallbacks callbacks;

    public LoadingClickListener(LoadingCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        LoadingCallbacks.handleClick(this.callbacks);
    }
}
