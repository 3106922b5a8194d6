package o;

/**
 * Callers pass a provider so that resolve decides when to call it.
 */
public interface ScrollExtentResolver {

  /**
   * Supplies a value on request.
   */
  interface Provider<T> {

    /**
     * @return the supplied value.
     */
    T get();
  }

  /**
   * Returns a value obtained through the given {@link Provider}.
   */
  <T> T resolve(Provider<T> factory);
}
