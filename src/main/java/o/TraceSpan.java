/*
 * A traced unit of work: tag and log setters return the span for chaining, and finish ends it.
 */
package o;

import java.util.Map;

public interface TraceSpan {

    TraceContext context();

    TraceSpan logFields(Map<String, ?> fields);

    TraceSpan setNumberTag(String key, Number value);

    TraceSpan setStringTag(String key, String value);

    void finish();
}
