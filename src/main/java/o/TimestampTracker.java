package o;

import android.os.SystemClock;

import java.util.HashMap;

public final class TimestampTracker {
    private static HashMap<String, Long> timestamps = new HashMap<>();

    /**
     * Capture and store the start timestamp
     */
    public static void startTrace(String traceName) {
        long startTime = 0;
        // Null, empty or already running names are ignored, so a second start keeps the first
        // timestamp.
        if (traceName != null && !traceName.isEmpty() && !timestamps.containsKey(traceName)) {
            startTime = SystemClock.elapsedRealtime();
            timestamps.put(traceName, startTime);
        }
    }

    /**
     *  Capture the stop timestamp and calculate the duration
     */
    public static long stopTrace(String traceName) {
        // Returns -1 for a name never started, and 0 when the clock has not advanced.
        if (timestamps.containsKey(traceName)) {
            long stopTime = SystemClock.elapsedRealtime();
            long startTime = timestamps.remove(traceName);
            if (stopTime > startTime) {
                return (stopTime - startTime);
            }
            return 0;
        } else return -1;
    }

    /**
     *  Capture the current epoch timestamp and return in seconds
     */
    public static long currentEpochSeconds() {
        // Integer division drops the leftover milliseconds.
        return System.currentTimeMillis() / 1000;
    }
}
