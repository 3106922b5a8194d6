/*
 * Singleton factory whose create looks up BaseService in the container, ignores the result, and
 * returns a new ServiceModule.Default on each call.
 */
package app;

public final class DefaultServiceFactory implements ServiceFactory {
    public static final DefaultServiceFactory INSTANCE = new DefaultServiceFactory();

    @Override
    public final Object create(ServiceContainer componentContainer) {
        componentContainer.get(BaseService.class);
        return new ServiceModule.Default();
    }

    private DefaultServiceFactory() {}
}
