/*
 * Declares an alpha default bounded by minimum and maximum values, plus a builder setter.
 */
package o;

public interface AlphaRange extends Options {

    public interface AlphaSetter<T> extends Options.Builder<T> {
        T setDefaultAlpha(float f);
    }

    float getDefaultAlpha();

    float getMaxAlpha();

    float getMinAlpha();
}
