/*
 * Identifies a span by its trace id and span id strings.
 */
package o;

public interface TraceContext {

    String traceId();

    String spanId();
}
