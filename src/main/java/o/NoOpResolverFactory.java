/*
 * Creates a fresh DefaultResolver for each context passed in.
 */
package o;

final class NoOpResolverFactory implements ResolverFactory {
    @Override
    public final Resolver create(final ResolverContext context) {
        return new DefaultResolver(context);
    }

}
