package o;

/**
 * Single method that converts a SpanEventInput into a SpanEvent.
 */
public interface SpanEventFactory {
    SpanEvent toSpanEvent(SpanEventInput input);
}
