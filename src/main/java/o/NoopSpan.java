/*
 * Span type whose shared INSTANCE is a NoopSpanImpl that ignores all calls.
 */
package o;

public interface NoopSpan extends TraceSpan {
    public static final NoopSpan INSTANCE = new NoopSpanImpl();

}
