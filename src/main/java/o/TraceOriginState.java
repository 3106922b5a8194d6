/*
 * Origin record with a destination and a title; accept sends it to the visitor's origin handler.
 */
package o;

public class TraceOriginState extends RenderData {
    public String destination;
    private String title;

    @Override
    public final void accept(SpanEventVisitor spanEventVisitor) {
        spanEventVisitor.visitOrigin(this);
    }

    @Override
    protected final String describe() {
        // For destination a and title b this yields destination=a, title=b; a null field prints as
        // null.
        return "destination=" + this.destination + ", title=" + this.title;
    }

    public TraceOriginState(String destination, String title) {
        this.destination = destination;
        this.title = title;
    }

    public TraceOriginState() {
    }
}
