/*
 * Models named, attributed ranges that start at a fixed offset and stay open until close gives
 * them an end. A span counts as closed once end is non-negative, and the first close wins while
 * later ones are ignored. Block spans form a tree through parent and children, and closing a block
 * closes its open children, and theirs in turn, at the same offset. Inline spans have no children.
 */
package o;

import java.util.Collections;
import java.util.List;
import java.util.Map;

abstract class Span implements SpanNode {

    final String name;
    final int start;
    /**
     * -1 marks an open span; since isClosed tests end >= 0, close(-1) leaves it open.
     */
    int end = -1;

    final Map<String, String> attributes;

    protected Span(String name, int start, Map<String, String> attributes) {
        this.name = name;
        this.start = start;
        this.attributes = attributes;
    }

    @Override
    public final String name() {
        return name;
    }

    @Override
    public final int start() {
        return start;
    }

    @Override
    public final int end() {
        return end;
    }

    @Override
    public Map<String, String> attributes() {
        return attributes;
    }

    abstract void close(int end);

    @Override
    public final boolean isClosed() {
        return end >= 0;
    }

    static final class Block extends Span implements SpanNode.Block {

        final Block parent;
        /**
         * May be null, in which case childNodes and close treat the block as childless.
         */
        List<Block> children;

        Block(String name, int start, Map<String, String> attributes, Block parent) {
            super(name, start, attributes);
            this.parent = parent;
        }

        @Override
        final void close(int end) {
            if (!isClosed()) {
                this.end = end;
                if (children != null) {
                    for (Block child : children) {
                        // Each open child gets the parent's end and passes it down; a child closed
                        // earlier keeps its end, and its subtree is not visited.
                        child.close(end);
                    }
                }
            }
        }

        @Override
        public final SpanNode.Block parent() {
            return parent;
        }

        @Override
        public final List<SpanNode.Block> childNodes() {
            // Read-only view, so the tree cannot be changed through it.
            return children == null ? Collections.<SpanNode.Block>emptyList() : Collections.unmodifiableList(children);
        }

        @Override
        public final Map<String, String> attributes() {
            return attributes;
        }

        @Override
        public final SpanNode.Block asBlock() {
            return this;
        }

        @Override
        public final boolean isBlock() {
            return true;
        }

        @Override
        public final String toString() {
            // Only the parent's name is printed, because printing the parent would print its
            // children, this block included, and never end.
            return "BlockImpl{" +
                    "name='" + name + '\'' +
                    ", start=" + start +
                    ", end=" + end +
                    ", attributes=" + attributes +
                    ", parent=" + (parent != null ? parent.name() : null) +
                    ", children=" + children +
                    '}';
        }
    }

    static final class Inline extends Span implements SpanNode.Inline {

        Inline(String name, int start, Map<String, String> attributes) {
            super(name, start, attributes);
        }

        @Override
        final void close(int end) {
            if (!isClosed()) {
                this.end = end;
            }
        }

        @Override
        public final SpanNode.Block asBlock() {
            // Always throws, since an Inline is not a Block; isBlock returns false here.
            throw new ClassCastException("Cannot cast Inline instance to Block");
        }

        @Override
        public final boolean isBlock() {
            return false;
        }

        @Override
        public final String toString() {
            return "InlineImpl{" +
                    "name='" + name + '\'' +
                    ", start=" + start +
                    ", end=" + end +
                    ", attributes=" + attributes +
                    '}';
        }
    }
}
