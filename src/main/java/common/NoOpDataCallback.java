/*
 * Receives bundle events and discards both the event name and its parameters.
 */
package common;

import android.os.Bundle;

public final class NoOpDataCallback implements BundleEventListener {
    @Override
    public final void onEvent(String event, Bundle params) {
        DebugLogger.getInstance();
    }
}
