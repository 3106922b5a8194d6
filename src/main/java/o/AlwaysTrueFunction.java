/*
 * Function whose apply ignores its argument and always returns Boolean.TRUE.
 */
package o;

public final class AlwaysTrueFunction implements ObjectFunction
{
    @Override
    public final Object apply(final Object value) {
        return Boolean.TRUE;
    }
}
