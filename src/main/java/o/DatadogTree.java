/*
 * Holder that returns a metrics list and looks up samplers by name in a map; both are supplied at
 * construction.
 */
package o;

import java.util.List;
import java.util.Map;

public final class DatadogTree implements SpanEventMapperWrapper {
    private final List<sanitizeMetrics> metrics;
    private final Map<String, getTraceSampler$dd_sdk_android_release> samplersByName;

    public DatadogTree(List<sanitizeMetrics> list, Map<String, getTraceSampler$dd_sdk_android_release> map) {
        // The list and map are stored as given, so later changes the caller makes to them are
        // visible through this object.
        this.metrics = list;
        this.samplersByName = map;
    }

    @Override // o.SpanEventMapperWrapper
    public final List<sanitizeMetrics> getMetrics() {
        return this.metrics;
    }

    @Override // o.SpanEventMapperWrapper
    public final getTraceSampler$dd_sdk_android_release getSampler(String name) {
        // Returns null when no sampler is registered under the name; what a null name does depends
        // on the map given.
        return this.samplersByName.get(name);
    }
}
