/*
 * Trace context type for no-op spans; it adds no methods.
 */
package o;

public interface NoopSpanContext extends TraceContext {
}
