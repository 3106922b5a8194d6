/*
 * Builds a new AbsoluteMovementFlags on every get call, from a context taken from contextProvider
 * and a writer taken from readProvider at that moment.
 */
package o;

import android.content.Context;

public final class AbsoluteMovementFlagsProvider implements InstanceFactories.Factory<AbsoluteMovementFlags> {
    public AbsoluteMovementFlagsProvider(InstanceProvider<Context> contextProvider, InstanceProvider<DataWriters.Writer> writerProvider) {
        this.contextProvider = contextProvider;
        this.readProvider = writerProvider;
    }

    private final InstanceProvider<Context> contextProvider;
    private final InstanceProvider<DataWriters.Writer> readProvider;

    /**
     * Both providers are queried again on each call, so nothing is cached between calls.
     */
    @Override
    public final AbsoluteMovementFlags get() {
        Context context = contextProvider.get();
        DataWriters.Writer writer = readProvider.get();
        return new AbsoluteMovementFlags(context, writer);
    }
}
