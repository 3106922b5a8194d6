package o;

/**
 * An interface for performing type conversions on demand.
 *
 * @param <T> the first type to convert from.
 * @param <U> the second type to convert to.
 */
public interface Converter<T, U> {

    /**
     * Converts the given source type {@code T} into the given target type {@code U}.
     */
    U apply(T source);
}
