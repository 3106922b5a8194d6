/*
 * A plain mutable holder for three public int tallies.
 */
package o;

public final class Counters
{
    public int primary;
    public int secondary;
    public int tertiary;
}
