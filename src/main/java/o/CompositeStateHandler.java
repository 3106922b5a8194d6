package o;

/**
 * Handles CompositeState nodes: visits their children and sets the spans over the text they produced.
 */
public final class CompositeStateHandler
    implements NodeVisitor.NodeHandler<CompositeState> {
  /**
   * Reads the position after startNode but before the children, so the spans cover exactly what
   * the children produced.
   */
  @Override public void visit(NodeVisitor visitor, CompositeState data) {
    visitor.startNode();
    int initialId = visitor.position();
    visitor.visitChildren(data);
    visitor.setSpans(data, initialId);
    visitor.endNode(data);
  }
}
