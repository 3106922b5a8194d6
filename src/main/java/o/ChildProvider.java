/*
 * Builds a ChildComponent on demand from four injected providers: two for CoreService, one for
 * RangeSource and one for LayoutGuard.
 */
package o;

public final class ChildProvider implements Injection.InstanceSource<ChildComponent> {
    private final InstanceProvider<CoreService> firstProvider;
    private final InstanceProvider<LayoutGuard> fourthProvider;
    private final InstanceProvider<CoreService> secondProvider;
    private final InstanceProvider<RangeSource> thirdProvider;

    public ChildProvider(final InstanceProvider<CoreService> firstProvider, final InstanceProvider<CoreService> secondProvider, final InstanceProvider<RangeSource> thirdProvider, final InstanceProvider<LayoutGuard> fourthProvider) {
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
        this.fourthProvider = fourthProvider;
    }

    @Override
    public final Object get() {
        // Every call asks each provider for a value and returns a new ChildComponent. The first
        // and second providers share a type, so their argument order here decides which value
        // lands where.
        return new ChildComponent(this.firstProvider.get(), this.secondProvider.get(), this.thirdProvider.get(), this.fourthProvider.get());
    }
}
