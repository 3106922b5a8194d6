/*
 * A Node whose accept passes itself to the visitor's visit.
 */
package o;

public class SimpleNode extends Node {
    @Override
    public final void accept(NodeVisitor visitor) {
        visitor.visit(this);
    }
}
