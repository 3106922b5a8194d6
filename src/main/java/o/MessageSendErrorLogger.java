package o;

public final class MessageSendErrorLogger
{
    /**
     * Throws NullPointerException if t is null, since getMessage is called first.
     */
    public static void log(final Throwable t) {
        AppLog.log(LogTags.Tag.viewTag, "Failed to send the message: " + t.getMessage(), t);
    }
}
