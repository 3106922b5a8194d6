package shared;

/** The position that the hidden-name decoders walk their pairs of chars with. */
public final class DecodeCursor {
    public int index;
    /** How many positions the decoder walks. */
    public int length;
}
