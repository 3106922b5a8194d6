/*
 * Immutable holder for one float, set once at construction.
 */
package o;

public final class FloatValue {

    public final float value;

    public FloatValue(float f) {
        this.value = f;
    }
}
