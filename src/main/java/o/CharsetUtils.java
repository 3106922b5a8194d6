/*
 * Converts strings to and from UTF-8 or ASCII bytes, wrapping the checked encoding exception in a
 * RuntimeException. decodeUtf8 uses a strict decoder, so malformed or unmappable bytes raise
 * InvalidDataException instead of being replaced.
 */
package o;

import com.mixpanel.android.java_websocket.exceptions.InvalidDataException;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CodingErrorAction;

public final class CharsetUtils {
    private static CodingErrorAction errorAction;
    
    public static byte[] toUtf8Bytes(final String str) {
        try {
            return str.getBytes("UTF8");
        }
        catch (UnsupportedEncodingException ex) {
            throw new RuntimeException(ex);
        }
    }
    
    public static byte[] toAsciiBytes(final String str) {
        try {
            return str.getBytes("ASCII");
        }
        catch (UnsupportedEncodingException ex) {
            throw new RuntimeException(ex);
        }
    }
    
    /**
     * Decodes bytes from index 0 up to len, so len must not exceed bytes.length.
     */
    public static String fromAsciiBytes(final byte[] bytes, final int len) {
        try {
            return new String(bytes, 0, len, "ASCII");
        }
        catch (UnsupportedEncodingException ex) {
            throw new RuntimeException(ex);
        }
    }
    
    public static String decodeUtf8(final ByteBuffer buf) throws InvalidDataException {
        // A new decoder is built on each call, so calls share no decoder state.
        final CharsetDecoder charsetDecoder = Charset.forName("UTF8").newDecoder();
        charsetDecoder.onMalformedInput(errorAction);
        charsetDecoder.onUnmappableCharacter(errorAction);
        try {
            // decode consumes every remaining byte, so mark and reset return the buffer to its
            // starting position for the caller.
            buf.mark();
            final CharBuffer decoded = charsetDecoder.decode(buf);
            buf.reset();
            return decoded.toString();
        }
        catch (CharacterCodingException e) {
            throw new InvalidDataException(1007, e);
        }
    }
    
    static {
        // REPORT makes the decoder throw CharacterCodingException rather than substitute a
        // replacement character.
        CharsetUtils.errorAction = CodingErrorAction.REPORT;
    }
}
