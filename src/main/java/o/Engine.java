/*
 * Builds an engine from a mutable Builder that extensions can adjust first. Attributes are
 * filtered by the builder's supported types, a resolver factory is picked, and the action and
 * metric lists are taken as the same list objects, not copied.
 */
package o;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public final class Engine {

    public final ResolverFactory factory;

    public final List<UserAttribute> userAttributes;
    public final List<Metric> metrics;

    public final List<CustomAction.Handler> customActions;

    /**
     * The marker argument is never read; it only makes this public overload, which passes straight
     * to the private constructor.
     */
    public Engine(final Builder customerActionFactory, byte marker) {
        this(customerActionFactory);
    }

    private Engine(final Builder customerActionFactory) {
        userAttributes = TypeRegistry.filterByTypes(customerActionFactory.userAttributes, customerActionFactory.supportedTypes);
        // Falls back to NoOpResolverFactory when the builder has none, so factory is never null
        // after construction.
        factory = customerActionFactory.factory == null ? new NoOpResolverFactory() : customerActionFactory.factory;
        customActions = customerActionFactory.customActions;
        metrics = customerActionFactory.metrics;

        // Calls create once with the metrics and an empty lookup map; the resolver it returns is
        // not kept.
        factory.create(new SimpleResolverContext(metrics, Collections.emptyMap()));
    }

    public static interface BuilderExtension extends Extension {

        void extend(final Builder builder);
    }

    public static final class Builder {

        public final List<UserAttribute> userAttributes = new ArrayList<UserAttribute>();
        public final List<Metric> metrics = new ArrayList<Metric>();

        Set<Class<? extends Element>> supportedTypes = TypeRegistry.defaultTypes();

        ResolverFactory factory;

        final List<CustomAction.Handler> customActions = new ArrayList<CustomAction.Handler>();

        /**
         * A null iterable throws NullPointerException at once. Only elements that implement
         * BuilderExtension get to change this builder, in iteration order; the others are skipped.
         */
        public final Builder extensions(Iterable<? extends Extension> extensions) {
            if (extensions == null) {
                throw new NullPointerException("extensions must not be null");
            }

            for (final Extension extension : extensions) {
                if (extension instanceof BuilderExtension) {
                    ((BuilderExtension) extension).extend(this);
                }
            }

            return this;
        }

    }
}
