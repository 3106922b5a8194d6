/*
 * Single shared context for no-op spans, whose trace and span ids are both the empty string.
 */
package o;

final class NoopSpanContextImpl implements NoopSpanContext {

    static final NoopSpanContextImpl INSTANCE = new NoopSpanContextImpl();

    @Override
    public final String traceId() {
        return "";
    }

    @Override
    public final String spanId() {
        return "";
    }

    @Override
    public final String toString() {
        return "NoopSpanContext";
    }
}
