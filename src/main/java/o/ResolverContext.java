/*
 * Gives resolvers the metrics and a way to look up named entries by canonical name.
 */
package o;

import java.util.List;

public interface ResolverContext {

    List<Metric> getMetrics();

    NamedEntry lookup(String canonicalName);
}
