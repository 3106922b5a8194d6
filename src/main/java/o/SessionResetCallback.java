/*
 * Adapts an android.webkit ValueCallback so that each value received resets the held SessionState;
 * the value itself is ignored.
 */
package o;

import android.webkit.ValueCallback;

public final class SessionResetCallback implements ValueCallback {

    private SessionState state;

    public SessionResetCallback(SessionState sessionState) {
        this.state = sessionState;
    }

    @Override public final void onReceiveValue(Object value) {
        SessionState.reset(this.state);
    }
}
