/*
 * Provider whose every get returns the value given at construction, which may be null.
 */
package common;

public final class FixedValueProvider<T> implements ValueProviders.Provider<T> {
    private final T value;

    static {
        new FixedValueProvider(null);
    }

    public FixedValueProvider(T t) {
        this.value = t;
    }

    @Override // common.ValueProviders.Provider
    public final T get() {
        return this.value;
    }
}
