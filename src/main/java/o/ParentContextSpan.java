package o;

public final class ParentContextSpan extends VisitableSpan {
    @Override
    public final void read(SpanVisitor mapper) {
        // Double dispatch into the visitor's parent-context callback.
        mapper.visitParentContext(this);
    }
}
