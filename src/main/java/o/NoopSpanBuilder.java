/*
 * Span builder type whose shared INSTANCE always yields the no-op span.
 */
package o;

public interface NoopSpanBuilder extends SpanTracer.Builder {

    public static final NoopSpanBuilder INSTANCE = new NoopSpanBuilderImpl();

}
