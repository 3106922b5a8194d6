package common;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * The main-thread timer of a DelayedReloadReceiver: updates that come within delayInterval of the
 * last one wait, and the receiver is told once the interval is over.
 */
public final class UpdateDelayHandler extends Handler {
    /** The shortest time between two updates of one receiver, in milliseconds. */
    public static long delayInterval = 1000L;

    private final UpdateDelayer delayer;

    public UpdateDelayHandler(UpdateDelayer delayer) {
        super(Looper.getMainLooper());
        this.delayer = delayer;
    }

    @Override
    public void handleMessage(Message msg) {
        delayer.onDelayFinished();
    }
}
