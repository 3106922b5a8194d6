/*
 * Host record dispatched to the visitor's hosts handler.
 */
package o;

public class TracedHostsState extends SpanBase {
    public String host;

    @Override
    public final void accept(SpanEventVisitor spanEventVisitor) {
        spanEventVisitor.visitHosts(this);
    }
}
