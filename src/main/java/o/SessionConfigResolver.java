/*
 * Adapts a session-config update to CallbackToFutureAdapter: attachCompleter hands the completer
 * to an UpdateSessionConfigTask that runs on the session's executor. The class also holds static
 * helpers that write numbers into a ByteBuffer as big-endian fixed-point or 16-bit values. It also
 * holds tables of Android attribute arrays with their index constants, and a runnable that calls
 * ConfigurableSession.processPending.
 */
package o;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import java.nio.ByteBuffer;

public final class SessionConfigResolver implements CallbackToFutureAdapter.Resolver
{
    /**
     * This field is read once at the start of attachCompleter, so with the no-argument constructor
     * it must be set before the future is created.
     */
    public ConfigurableSession session;

    public SessionConfigResolver(final ConfigurableSession session) {
        this.session = session;
    }

    @Override
    public final Object attachCompleter(final CallbackToFutureAdapter.Completer completer) {
        final ConfigurableSession configurableSession = this.session;
        configurableSession.executor.execute(new UpdateSessionConfigTask(configurableSession, completer));
        // CallbackToFutureAdapter uses the returned string only as a debug label for the future.
        return "updateSessionConfigAsync";
    }

    public SessionConfigResolver() {
    }

    // Writes the value as a big-endian 2.30 fixed-point number.
    public static void writeFixed2_30(final ByteBuffer buffer, final double value) {
        // The value is scaled by 2^30, so 1.5 becomes 1610612736 (0x60000000). The cast truncates
        // toward zero and saturates outside the int range, which is about ±2.
        final int fixed = (int) (value * 1.073741824E9);
        // The mask and the arithmetic shift can sign-extend, but the byte cast keeps only the low
        // eight bits, so the four puts write the high byte first.
        buffer.put((byte) ((fixed & 0xFF000000) >> 24));
        buffer.put((byte) ((fixed & 0x00FF0000) >> 16));
        buffer.put((byte) ((fixed & 0x0000FF00) >> 8));
        buffer.put((byte) fixed);
    }

    // Writes the value as a big-endian 16.16 fixed-point number.
    public static void writeFixed16_16(final ByteBuffer buffer, final double value) {
        // For example, 1.5 becomes 98304 (0x00018000), which is written as 00 01 80 00.
        final int fixed = (int) (value * 65536.0);
        buffer.put((byte) ((fixed & 0xFF000000) >> 24));
        buffer.put((byte) ((fixed & 0x00FF0000) >> 16));
        buffer.put((byte) ((fixed & 0x0000FF00) >> 8));
        buffer.put((byte) fixed);
    }

    // Writes the value as a big-endian 8.8 fixed-point number.
    public static void writeFixed8_8(final ByteBuffer buffer, final double value) {
        // The int-to-short cast keeps the low 16 bits, so 1.5 becomes 384 (0x0180) and is written
        // as 01 80.
        final short fixed = (short) (int) (value * 256.0);
        buffer.put((byte) ((fixed & 0xFF00) >> 8));
        buffer.put((byte) fixed);
    }

    // Writes the low 16 bits of the value, big-endian.
    public static void writeUInt16(final ByteBuffer buffer, final int value) {
        // Negative or larger inputs keep only their low 16 bits, so 70000 (0x11170) is written as
        // 11 70.
        final int unsigned = value & 0xFFFF;
        buffer.put((byte) (unsigned >> 8));
        buffer.put((byte) (unsigned & 0xFF));
    }

    /**
     * Attribute arrays for drawable containers, items, transitions and state lists, each paired
     * with constants that give each attribute's index within its array.
     */
    public static final class Styleable
    {
        public static final int CONTAINER_VISIBLE;
        public static final int CONTAINER_VARIABLE_PADDING;
        public static final int ITEM_DRAWABLE;
        public static final int[] CONTAINER_ATTRS;
        public static final int CONTAINER_EXIT_FADE_DURATION;
        public static final int CONTAINER_DITHER;
        public static final int[] ITEM_ATTRS;
        public static final int CONTAINER_CONSTANT_SIZE;
        public static final int TRANSITION_TO_ID;
        public static final int[] DRAWABLE_ITEM_ATTRS;
        public static final int TRANSITION_FROM_ID;
        public static final int[] TRANSITION_ATTRS;
        public static final int TRANSITION_REVERSIBLE;
        public static final int ITEM_ID;
        public static final int TRANSITION_DRAWABLE;
        public static final int[] STATE_LIST_ATTRS;
        public static final int STATE_LIST_EXIT_FADE_DURATION;
        public static final int CONTAINER_ENTER_FADE_DURATION;
        public static final int STATE_LIST_DITHER;
        public static final int STATE_LIST_ENTER_FADE_DURATION;
        public static final int STATE_LIST_VISIBLE;
        public static final int STATE_LIST_VARIABLE_PADDING;
        public static final int STATE_LIST_CONSTANT_SIZE;
        public static final int DRAWABLE_ITEM_DRAWABLE;
        
        static {
            CONTAINER_VISIBLE = 1;
            CONTAINER_VARIABLE_PADDING = 2;
            ITEM_DRAWABLE = 1;
            CONTAINER_EXIT_FADE_DURATION = 5;
            CONTAINER_DITHER = 0;
            CONTAINER_CONSTANT_SIZE = 3;
            TRANSITION_TO_ID = 1;
            TRANSITION_FROM_ID = 2;
            TRANSITION_REVERSIBLE = 3;
            ITEM_ID = 0;
            TRANSITION_DRAWABLE = 0;
            STATE_LIST_EXIT_FADE_DURATION = 5;
            CONTAINER_ENTER_FADE_DURATION = 4;
            STATE_LIST_DITHER = 0;
            STATE_LIST_ENTER_FADE_DURATION = 4;
            STATE_LIST_VISIBLE = 1;
            STATE_LIST_VARIABLE_PADDING = 2;
            STATE_LIST_CONSTANT_SIZE = 3;
            DRAWABLE_ITEM_DRAWABLE = 0;
            // Order matters here: each index constant must match its attribute's position in these
            // arrays, so CONTAINER_VISIBLE is 1 and visible is second.
            CONTAINER_ATTRS = new int[] { android.R.attr.dither, android.R.attr.visible, android.R.attr.variablePadding, android.R.attr.constantSize, android.R.attr.enterFadeDuration, android.R.attr.exitFadeDuration };
            ITEM_ATTRS = new int[] { android.R.attr.id, android.R.attr.drawable };
            TRANSITION_ATTRS = new int[] { android.R.attr.drawable, android.R.attr.toId, android.R.attr.fromId, android.R.attr.reversible };
            STATE_LIST_ATTRS = new int[] { android.R.attr.dither, android.R.attr.visible, android.R.attr.variablePadding, android.R.attr.constantSize, android.R.attr.enterFadeDuration, android.R.attr.exitFadeDuration };
            DRAWABLE_ITEM_ATTRS = new int[] { android.R.attr.drawable };
        }
    }

    /**
     * Delegates to ConfigurableSession.processPending every time it runs.
     */
    public static final class ReadRunnable implements Runnable
    {
        @Override
        public final void run() {
            ConfigurableSession.processPending();
        }
    }
}
