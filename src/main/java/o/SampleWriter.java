/*
 * Handles a StrikethroughNode: it reads the visitor's current length before visiting the children,
 * then passes that start to applySpans. Reading the start after the children would miss their
 * output.
 */
package o;

final class SampleWriter implements NodeVisitor.NodeHandler {
    @Override // app.NodeVisitor.NodeHandler
    public final void visit(NodeVisitor visitor, RenderData renderData) {
        StrikethroughNode strikethroughNode = (StrikethroughNode) renderData;
        int length = visitor.currentLength();
        visitor.visitChildren(strikethroughNode);
        visitor.applySpans(strikethroughNode, length);
    }
}
