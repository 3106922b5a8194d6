/*
 * Passes each request key and result bundle on to the listener field of the given wrapper, read
 * anew on every call.
 */
package o;

import android.os.Bundle;

public final class BundleForwarder implements ResultListener {
    private ResultListenerWrapper source;
    public BundleForwarder(ResultListenerWrapper source) {
        this.source = source;
    }

    @Override
    public final void onResultReceived(String requestKey, Bundle result) {
        this.source.listener.onResultReceived(requestKey, result);
    }
}
