package o;

import android.os.SystemClock;

/**
 * A clock backed by {@link SystemClock#elapsedRealtime}.
 */
public final class ElapsedRealtimeClock implements Clock {
    @Override
    public final long now() {
        // Milliseconds since boot, including deep sleep. Wall-clock changes do not affect it, so
        // it suits interval timing.
        return SystemClock.elapsedRealtime();
    }
}
