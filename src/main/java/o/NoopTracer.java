/*
 * Tracer type for no-op tracers; declares nothing beyond SpanTracer.
 */
package o;

public interface NoopTracer extends SpanTracer {
}
