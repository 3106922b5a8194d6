/*
 * Holds two booleans, set once in the constructor and read through public fields.
 */
package app;

public final class FlagPair {
    public final boolean first;
    public final boolean second;

    public FlagPair(boolean first, boolean second) {
        this.first = first;
        this.second = second;
    }
}
