/*
 * Wraps an int together with a size field that this constructor always sets to 4.
 */
package app;

public final class SizedIntValue {
    public final int size;
    public final int value;

    public SizedIntValue(int value) {
        this.value = value;
        this.size = 4;
    }
}
