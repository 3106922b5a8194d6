/*
 * Node carrying a name string, and accept dispatches it to the visitor's visitNameNode.
 */
package app;

public class NameNode extends Node {
    public String name;

    @Override
    public final void accept(NodeVisitor visitor) {
        visitor.visitNameNode(this);
    }
}
