/*
 * Render data holding a span name, dispatched to RenderVisitor.visitSpanTracer.
 */
package o;

public class SpanTracerNode extends RenderData {
    public String spanName;

    @Override // o.RenderData
    public final void accept(RenderVisitor visitor) {
        visitor.visitSpanTracer(this);
    }
}
