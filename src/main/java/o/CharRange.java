/*
 * Holds two mutable chars and two mutable int indices.
 */
package o;

public final class CharRange
{

    public char startChar;
    public char endChar;
    public int startIndex;
    public int endIndex;

    public CharRange()
    {
    }
}
