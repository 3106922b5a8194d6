/*
 * Tells a weakly held UpdateDelayer that its wait is over whenever any message reaches this
 * handler, whatever the message holds; DELAY_MILLIS, five seconds (5000 ms), is the wait offered
 * for posting such messages.
 */
package common;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

final class UpdateDelayHandler extends Handler {
    protected static final long DELAY_MILLIS;
    private WeakReference<UpdateDelayer> listenerRef;

    static {
        DELAY_MILLIS = TimeUnit.SECONDS.toMillis(5L);
    }

    public UpdateDelayHandler(final UpdateDelayer listener) {
        this.listenerRef = new WeakReference<UpdateDelayer>(listener);
    }

    @Override
    public final void handleMessage(final Message message) {
        // The handler does not keep the listener alive; once the listener is collected, get()
        // gives null and the message is dropped.
        final UpdateDelayer listener = this.listenerRef.get();
        if (listener != null) {
            listener.onDelayFinished();
        }
    }
}
