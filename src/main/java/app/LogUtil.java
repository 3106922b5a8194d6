/*
 * Logging helpers gated by one minimum level, which is taken from DebugFlags.enabled. Only the two
 * wtf methods write anything, through android.util.Log.wtf; every other method has an empty body.
 */
package app;

import android.util.Log;

public final class LogUtil {

    public static void info() {
    }

    public static void wtfWithThrowable(String tag, String message, Throwable throwable) {
        // Level 6 is ERROR, so with either minimum (2 or 5) this check passes and the message is
        // always written.
        if (minLevel <= 6) {
            Log.wtf(tag, message, throwable);
        }
    }

    public static void errorWithThrowable() {
    }

    public static void debugWithThrowable() {
    }

    public static void error() {
    }

    public static void warn() {
    }

    public static void debug() {
    }

    public static void warnWithThrowable() {
    }

    public static void verboseWithThrowable() {
    }

    public static void verbose() {
    }

    public static void infoWithThrowable() {
    }

    // Lowest android.util.Log priority that is written: VERBOSE (2) with the debug flag, else WARN (5)
    private static int minLevel = DebugFlags.enabled ? 2 : 5;

    /**
     * Same check as wtfWithThrowable, without the throwable.
     */
    public static void wtf(String tag, String message) {
        if (minLevel <= 6) {
            Log.wtf(tag, message);
        }
    }
}
