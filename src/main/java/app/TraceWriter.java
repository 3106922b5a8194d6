package app;

import java.io.Closeable;
import java.util.List;
import o.TraceSpan;

/**
 * Closeable sink for lists of TraceSpan, whose close declares no checked exception.
 */
public interface TraceWriter extends Closeable {
    @Override
    void close();

    void incrementTraceCount();

    void start();

    void write(List<TraceSpan> list);
}
