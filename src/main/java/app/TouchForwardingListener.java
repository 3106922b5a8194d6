/*
 * Hands every touch event to TouchHandler.access$5100 and returns its result as whether the event
 * was consumed.
 */
package app;

import android.view.MotionEvent;
import android.view.View;

public final class TouchForwardingListener implements View.OnTouchListener {
    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        return TouchHandler.access$5100(motionEvent);
    }
}
