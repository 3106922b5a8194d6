/*
 * Records nothing. Tags and log fields are dropped, each setter returns this same span so chained
 * calls keep working, finish does nothing, and the context is always the shared
 * NoopSpanContextImpl.
 */
package o;

import java.util.Map;

final class NoopSpanImpl implements NoopSpan {

    @Override
    public final TraceContext context() {
        return NoopSpanContextImpl.INSTANCE;
    }

    @Override
    public final TraceSpan logFields(Map<String, ?> map) {
        return this;
    }

    @Override
    public final TraceSpan setNumberTag(String key, Number value) {
        return this;
    }

    @Override
    public final TraceSpan setStringTag(String key, String value) {
        return this;
    }

    @Override
    public final String toString() {
        return "NoopSpan";
    }

    @Override
    public final void finish() {
    }
}
