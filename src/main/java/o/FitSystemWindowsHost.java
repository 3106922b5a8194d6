/*
 * Host that registers a listener receiving a Rect when system windows are fitted.
 */
package o;

import android.graphics.Rect;

public interface FitSystemWindowsHost {

    public interface OnFitSystemWindowsListener {
        void onFitSystemWindows(Rect rect);
    }

    void setOnFitSystemWindowsListener(OnFitSystemWindowsListener onFitSystemWindowsListener);
}
