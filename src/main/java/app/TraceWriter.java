package app;

import java.io.Closeable;
import java.util.List;

public interface TraceWriter extends Closeable {
    @Override
    void close();

    void incrementTraceCount();

    void start();

    void write(List<TraceSpan> list);
}
