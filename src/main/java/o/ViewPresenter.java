/*
 * Presents a view and reports through a callback set with setCallback.
 */
package o;

import android.view.View;

public interface ViewPresenter {
    void setCallback(PresenterCallback callback);

    View getView();

    void show(View view, String str, boolean z);
}
