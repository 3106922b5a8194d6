/*
 * Ignores any parent context and starts the shared NoopSpanImpl each time, so every span it makes
 * is the same object.
 */
package o;

final class NoopSpanBuilderImpl implements NoopSpanBuilder {

    @Override
    public final TraceSpan start() {
        return NoopSpanImpl.INSTANCE;
    }

    @Override
    public final SpanTracer.Builder childOf(TraceContext parent) {
        return this;
    }

    @Override
    public final String toString() {
        return "NoopSpanBuilder";
    }
}
