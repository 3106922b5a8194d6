/*
 * Throttles app reloads by uptime. markUpdateAsDone records when the last update ran, and
 * shouldDelayUpdate stays true until DELAY_MILLIS has passed since then. issueUpdateDelay
 * schedules message 0, on a lazily made UpdateDelayHandler, for the end of that interval.
 */
package common;

import android.os.Handler;
import android.os.SystemClock;

import com.prirero.android.appreload.BaseAppReloadReceiver;

public abstract class DelayedReloadReceiver extends BaseAppReloadReceiver implements UpdateDelayer {
    private Handler delayHandler;
    private long lastUpdateTime;

    public void issueUpdateDelay() {
        // Only one pending message at a time, so repeated calls don't queue more.
        if (!getDelayHandler().hasMessages(0)) {
            getDelayHandler().sendEmptyMessageDelayed(0, getDelayFromNow());
        }
    }

    protected boolean shouldDelayUpdate() {
        return SystemClock.uptimeMillis() <= getEndOfDelayInterval();
    }

    protected void markUpdateAsDone() {
        this.lastUpdateTime = SystemClock.uptimeMillis();
    }

    private long getDelayFromNow() {
        long uptimeMillis = SystemClock.uptimeMillis();
        // Never negative: once the interval has ended, the delay is 0 and the message goes out at
        // once.
        return Math.max(getEndOfDelayInterval(), uptimeMillis) - uptimeMillis;
    }

    private long getEndOfDelayInterval() {
        return this.lastUpdateTime + UpdateDelayHandler.DELAY_MILLIS;
    }

    private Handler getDelayHandler() {
        if (this.delayHandler == null) {
            this.delayHandler = new UpdateDelayHandler(this);
        }
        return this.delayHandler;
    }
}
