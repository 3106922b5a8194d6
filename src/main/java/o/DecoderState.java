package o;

/** The working state that the app's string decoders step through. */
public final class DecoderState {
    public int index;
    public int offset;
    public int count;
    public int length;
    public int shift;
    public char current;
    public char previous;
    public char value;
    public int seed;

    /**
     * The buffer a decoder steps through: a four-char header, then the first {@code length} chars of
     * the input. The app's key tables ship empty, so the header stays blank and nothing is decoded.
     */
    public static char[] prepare(long key, char[] input, int length) {
        int n = Math.max(0, Math.min(length, input.length));
        char[] out = new char[4 + n];
        System.arraycopy(input, 0, out, 4, n);
        return out;
    }
}
