/*
 * Holds a PdfFragment and a HandlerDelegate for a FragmentHandler, and keeps static helpers that
 * turn stored char and byte tables into strings. The static initializer fills the shared char
 * table once at class load, and decodeInto reads from it, so that table must be set before any
 * decoding call. A failure in that setup is passed on unchanged through rethrow.
 */
package internal;

import com.pspdfkit.ui.PdfFragment;
import java.nio.ByteBuffer;

public final class PdfFragmentHandler implements FragmentHandler {
    public static final int mask;
    public static final byte[] emptyBytes = {};
    private static long key;
    private static char[] encodedChars;
    private static int initialIndex;
    private static int step;
    private PdfFragment pdfFragment;
    private HandlerDelegate delegate;

    static {
        try {
            mask = 129;
            initialIndex = 0;
            step = 1;
            key = -7358305721355806482L;
            char[] chars = new char[2261];
            byte[] bytes = "".getBytes("ISO-8859-1");
            // ByteBuffer views the bytes as big-endian chars by default, two bytes per char, and
            // 2261 of them are copied into the table.
            ByteBuffer.wrap(bytes).asCharBuffer().get(chars, 0, 2261);
            encodedChars = chars;
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    // Decodes length chars of the encoded table, starting at offset, and stores the string in sink[0].
    private static void decodeInto(int offset, int length, char charKey, Object[] sink) {
        Counter tags = new Counter();
        long[] keyStream = new long[length];
        tags.value = 0;
        while (tags.value < length) {
            long encoded = encodedChars[tags.value + offset];
            long iv = key ^ 0x97ef5728efaa8a07L;
            // Each char is XORed with charKey and with iv times its index, so the same stored char
            // gives different output at different positions.
            keyStream[tags.value] = (char) (encoded ^ 0x97ef5728efaa8a07L) ^ charKey ^ iv * tags.value;
            tags.value++;
        }
        char[] out = new char[length];
        tags.value = 0;
        while (tags.value < length) {
            out[tags.value] = (char) keyStream[tags.value];
            tags.value++;
        }
        sink[0] = new String(out);
    }

    // Builds a string from running differences over emptyBytes.
    private static String decodeText(short lengthKey, int offset, short mode) {
        byte[] input = emptyBytes;
        // The output length is 1 - 2 * lengthKey; for example, lengthKey -2 gives 5 bytes, with
        // four written in the loop and the last written after it.
        int absA = 1 - lengthKey * 2;
        int absMode = 100 - mode;
        int b0 = offset + 4;
        byte[] output = new byte[absA];
        int i = 0;
        int absA1 = absA - 1;
        if (input == null) {
            absMode = b0 + -absA1;
        }
        for (; i != absA1; i++) {
            b0++;
            output[i] = (byte) absMode;
            absMode += -input[b0];
        }
        output[absA1] = (byte) absMode;
        // This constructor takes a high byte of zero, so each output byte becomes one char.
        return new String(output, 0);
    }

    public PdfFragmentHandler(PdfFragment pdfFragment, HandlerDelegate delegate) {
        this.pdfFragment = pdfFragment;
        this.delegate = delegate;
    }

    // Throws any Throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
