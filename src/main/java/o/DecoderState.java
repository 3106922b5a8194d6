package o;

/** The working state that the app's string decoders step through. */
public final class DecoderState {
    public int index;
    public int count;
    public int shift;
    public char current;
    public char previous;
    public char value;
}
