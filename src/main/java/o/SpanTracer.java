/*
 * Builds spans and exposes the active one. Trace contexts are moved into and out of carriers in a
 * given format, and close throws no checked exception.
 */
package o;

import java.io.Closeable;

public interface SpanTracer extends Closeable {

    TraceSpan activeSpan();

    Builder buildSpan(String name);

    @Override
    void close();

    <C> TraceContext extract(ActionEvent$Synthetics<C> format, C carrier);

    <C> void inject(TraceContext context, ActionEvent$Synthetics<C> format, C carrier);

    public interface Builder {
        TraceSpan start();

        Builder childOf(TraceContext parent);
    }
}
