/*
 * Mutable holder for two characters, each with a row and column, plus an offset.
 */
package o;

public final class CharPairState
{
    public int firstRow;
    public int firstColumn;
    public char firstChar;
    public int secondRow;
    public int secondColumn;
    public int offset;
    public char secondChar;
}
