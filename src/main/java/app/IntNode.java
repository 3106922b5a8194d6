/*
 * Node carrying an int value, and accept dispatches it to the visitor's visitIntNode.
 */
package app;

public class IntNode extends Node {
    public int value;

    @Override
    public final void accept(NodeVisitor visitor) {
        visitor.visitIntNode(this);
    }
}
