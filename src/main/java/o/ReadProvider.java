/*
 * Builds a new ComponentHolder.ReadComponent on each get() call, pulling a Context and two
 * CoreService values from its providers and passing them in the order context, first, second.
 */
package o;

import android.content.Context;

public final class ReadProvider implements Injection.InstanceSource<ComponentHolder.ReadComponent> {
    private final InstanceProvider<Context> contextProvider;
    private final InstanceProvider<CoreService> firstProvider;
    private final InstanceProvider<CoreService> secondProvider;

    public ReadProvider(final InstanceProvider<Context> contextProvider, final InstanceProvider<CoreService> firstProvider, final InstanceProvider<CoreService> secondProvider) {
        this.contextProvider = contextProvider;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
    }

    @Override
    public final Object get() {
        return new ComponentHolder.ReadComponent(this.contextProvider.get(), this.firstProvider.get(), this.secondProvider.get());
    }
}
