/*
 * Watches every touch on the activity's decor view and reports two two-finger tap patterns to the
 * given Scale by event name. Five quick taps fire "$ab_gesture2", and three quick taps followed by
 * a hold of at least 2.5 seconds fire "$ab_gesture1". The listener's private fields carry the
 * timing state from one event to the next, and any broken step resets them all. onTouch always
 * returns false, so the listener never consumes an event.
 */
package o;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

public final class CallbackException {
    public CallbackException(final Scale scale, Activity activity) {
        activity.getWindow().getDecorView().setOnTouchListener(new View.OnTouchListener() {
            private Scale callback = scale;
            // Timestamps are in milliseconds from System.currentTimeMillis, and -1 marks unset.
            // Because now minus -1 is never under 100, an unset downTime makes both the
            // pointer-down and up checks fail.
            private long pointerDownTime = -1;
            private long downTime = -1;
            // Counts completed two-finger taps in the current sequence, from 0 to 4; the tap that
            // arrives at 4 fires gesture2.
            private int tapCount = 0;
            private long lastTapTime = -1;
            // Set when a second finger joined within 100 ms of the first, so a later pointer-up is
            // treated as part of a tap.
            private boolean multiTouch = false;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // More than two pointers cancel the gesture:
                if (event.getPointerCount() > 2) {
                    downTime = -1;
                    pointerDownTime = -1;
                    tapCount = 0;
                    lastTapTime = -1;
                    multiTouch = false;
                    return false;
                }

                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN: {
                        downTime = System.currentTimeMillis();
                        break;
                    }
                    case MotionEvent.ACTION_POINTER_DOWN: {
                        // The second finger must land within 100 ms of the first: down at 1000 and
                        // pointer-down at 1080 qualifies.
                        if (System.currentTimeMillis() - downTime < 100) {
                            // A gap of more than one second since the previous tap's release
                            // starts a new sequence. While lastTapTime is -1 this is always true.
                            if (System.currentTimeMillis() - lastTapTime > 1000) {
                                downTime = -1;
                                pointerDownTime = -1;
                                tapCount = 0;
                                lastTapTime = -1;
                                multiTouch = false;
                            }
                            pointerDownTime = System.currentTimeMillis();
                            multiTouch = true;
                        } else {
                            downTime = -1;
                            pointerDownTime = -1;
                            tapCount = 0;
                            lastTapTime = -1;
                            multiTouch = false;
                        }
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        if (System.currentTimeMillis() - downTime < 100) {
                            // Under 2.5 s from second finger down to release is a tap, and
                            // anything longer is a hold. Four taps, each starting within a second
                            // of the previous release, bring tapCount to 4, and the fifth fires
                            // gesture2.
                            if (System.currentTimeMillis() - pointerDownTime < 2500) {
                                lastTapTime = System.currentTimeMillis();
                                if (tapCount < 4) {
                                    tapCount++;
                                } else if (tapCount == 4) {
                                    // Fifth quick two-finger tap in a row:
                                    callback.handleEvent("$ab_gesture2", null);
                                    downTime = -1;
                                    pointerDownTime = -1;
                                    tapCount = 0;
                                    lastTapTime = -1;
                                    multiTouch = false;
                                } else {
                                    downTime = -1;
                                    pointerDownTime = -1;
                                    tapCount = 0;
                                    lastTapTime = -1;
                                    multiTouch = false;
                                }
                            } else {
                                if (tapCount == 3) {
                                    // Three quick taps followed by a long two-finger hold:
                                    callback.handleEvent("$ab_gesture1", null);
                                    downTime = -1;
                                    pointerDownTime = -1;
                                    tapCount = 0;
                                    lastTapTime = -1;
                                    multiTouch = false;
                                }
                                // A hold after any other count only drops the tap count and leaves
                                // the other fields as they were.
                                tapCount = 0;
                            }
                        }
                        break;
                    }
                    case MotionEvent.ACTION_POINTER_UP: {
                        if (!multiTouch) {
                            downTime = -1;
                            pointerDownTime = -1;
                            tapCount = 0;
                            lastTapTime = -1;
                            multiTouch = false;
                        } else {
                            // Restarts the 100 ms window, so the last finger must lift within 100
                            // ms of the first one for ACTION_UP to count.
                            downTime = System.currentTimeMillis();
                        }
                        break;
                    }
                    default: {
                        break;
                    }
                }
                return false;
            }
        });
    }

    /**
     * Installs no listener.
     */
    public CallbackException() {}
}
