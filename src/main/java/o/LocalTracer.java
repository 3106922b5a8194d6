/*
 * Render node with public name, kind and offset fields that dispatches itself to
 * RenderVisitor.visitLocalTracer.
 */
package o;

public class LocalTracer extends RenderNode {
    public String resourceName;
    public char kind;
    public String serviceName;
    public int startOffset;
    public int endOffset;

    @Override // o.RenderNode
    public final void accept(RenderVisitor visitor) {
        visitor.visitLocalTracer(this);
    }
}
