/*
 * Factory that builds a new NamedContextValue on each get() from values drawn from three
 * providers.
 */
package o;

import android.content.Context;

public final class NamedContextValueFactory implements Injection.Factory<NamedContextValue> {

    private final ValueProvider<Context> context;
    private final ValueProvider<String> name;
    private final ValueProvider<Integer> value;

    public NamedContextValueFactory(ValueProvider<Context> context,
                                                        ValueProvider<String> name,
                                                        ValueProvider<Integer> value) {
        this.context = context;
        this.name = name;
        this.value = value;
    }

    @Override
    public final Object get() {
        // The providers are queried on every call, in the order context, name, value; the Integer
        // is unboxed, so a null value throws NullPointerException.
        return new NamedContextValue(context.get(), name.get(), value.get().intValue());
    }
}
