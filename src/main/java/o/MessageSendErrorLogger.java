/*
 * Logs a failed message send under a fixed tag, with the exception's message and the exception
 * itself.
 */
package o;

public final class MessageSendErrorLogger
{
    private static final String TAG = "MessageSendErrorLogger";

    public static void log(final Throwable t) {
        AppLog.error(TAG, "Failed to send the message: " + t.getMessage(), t);
    }
}
