/*
 * Contract for a visitor that enters and leaves SpanState nodes and builds output through a
 * SpannableBuilder. Factory registers a Visitor for each SpanState class, then creates visitors
 * from a config and options. Callback receives events with or without a node.
 */
package o;

public interface SpanRenderVisitor extends DdSpanToSpanEventMapper {
    void flush();

    void enter(SpanState spanState);

    void reset();

    void leave(SpanState spanState);

    <N extends SpanState> void applySpans(N state, int start);

    SpanOptions options();

    int length();

    void complete();

    SpanConfig config();

    void attach(int position, Object obj);

    SpannableBuilder output();

    boolean contains(SpanState spanState);

    public interface Factory {
        <N extends SpanState> Factory register(Class<N> cls, Visitor<? super N> visitor);

        SpanRenderVisitor create(SpanConfig config, SpanOptions options);
    }

    public interface Visitor<N extends SpanState> {
        void visit(SpanRenderVisitor traceSpan, N state);
    }

    public interface Callback {
        void onEvent(SpanRenderVisitor traceSpan);

        void onEvent(SpanRenderVisitor traceSpan, SpanState spanState);
    }
}
