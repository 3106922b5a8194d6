/*
 * Walks a tree of RenderData nodes. Each node goes to the Handler registered for its exact class,
 * and when there is none, the walk descends into the node's children. Handlers call back into the
 * same visitor to recurse with visitChildren, add newlines and mark ranges with spans, so all
 * output for one walk accumulates in the one SpannableBuilder. setSpans covers the range from a
 * given start offset to the current end, so a caller takes length() before appending a node's
 * text. Block-level handling is delegated to a BlockHandler, and the Builder assembles the handler
 * map and supplies a default BlockHandler when none is set.
 */
package o;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Visits a node tree and sends each node to the handler registered for its class. Output goes into
 * the one SpannableBuilder this instance holds.
 */
final class RenderDataDispatcher implements RenderDataVisitor {
    /**
     * Configuration handed to span factories; setSpansForNode looks up its spanFactories map by
     * node class.
     */
    private final RenderConfig listeners;
    /**
     * Read-only view of the builder's map, keyed by exact node class; a subclass without its own
     * entry finds no handler.
     */
    private final Map<Class<? extends RenderData>, RenderDataVisitor.Handler<? extends RenderData>> factories;
    private final RenderDataVisitor.BlockHandler fallbackFactory;
    /**
     * The single output buffer for this visitor; every text, newline and span write goes to it.
     */
    private final SpannableBuilder frameCallback;
    /**
     * Props passed, together with the config, to each span factory.
     */
    private final RenderProps statusFile;

    RenderDataDispatcher(RenderConfig renderConfig, RenderProps renderProps, SpannableBuilder spannableBuilder, Map<Class<? extends RenderData>, RenderDataVisitor.Handler<? extends RenderData>> map, RenderDataVisitor.BlockHandler blockHandler) {
        this.listeners = renderConfig;
        this.statusFile = renderProps;
        this.frameCallback = spannableBuilder;
        this.factories = map;
        this.fallbackFactory = blockHandler;
    }

    /**
     * Every visit overload here just forwards to dispatch, so what happens to a node depends only
     * on the handler map, not on which overload the node's accept picked.
     */
    @Override // o.RenderDataVisitor
    public final void visit(setPartialFlushThreshold node) {
        dispatch(node);
    }

    @Override // o.RenderDataVisitor
    public final void visit($r8$lambda$7LlB5TB1pShf3IGGRi1sni2T2zs node) {
        dispatch(node);
    }

    @Override // o.RenderDataVisitor
    public final void visit(TracedRequestListener node) {
        dispatch(node);
    }

    @Override // o.RenderDataVisitor
    public final void visit(resolveLocalTracer node) {
        dispatch(node);
    }

    @Override // o.RenderDataVisitor
    public final void visit(isRequestTraceable node) {
        dispatch(node);
    }

    @Override // o.RenderDataVisitor
    public final void visit(resolveTracer node) {
        dispatch(node);
    }

    @Override // o.RenderDataVisitor
    public final void visit(getLocalTracerFactory$dd_sdk_android_release node) {
        dispatch(node);
    }

    @Override // o.RenderDataVisitor
    public final void visit(getTracedHosts$dd_sdk_android_release node) {
        dispatch(node);
    }

    @Override // o.RenderDataVisitor
    public final void visit(getTraceOrigin$dd_sdk_android_release node) {
        dispatch(node);
    }

    @Override // o.RenderDataVisitor
    public final void visit(extractParentContext node) {
        dispatch(node);
    }

    @Override // o.RenderDataVisitor
    public final void visit(TracingInterceptor$Companion node) {
        dispatch(node);
    }

    @Override // o.RenderDataVisitor
    public final void visit(TracingInterceptor$2 node) {
        dispatch(node);
    }

    @Override // o.RenderDataVisitor
    public final void visit(updateRequest$lambda_2 node) {
        dispatch(node);
    }

    @Override // o.RenderDataVisitor
    public final void visit(updateRequest node) {
        dispatch(node);
    }

    @Override // o.RenderDataVisitor
    public final void visit(extractSamplingDecision node) {
        dispatch(node);
    }

    @Override // o.RenderDataVisitor
    public final void visit(TracingInterceptor node) {
        dispatch(node);
    }

    @Override // o.RenderDataVisitor
    public final void visit(incrementTraceCount node) {
        dispatch(node);
    }

    @Override // o.RenderDataVisitor
    public final void visit(getTraceSampler$dd_sdk_android_release node) {
        dispatch(node);
    }

    @Override // o.RenderDataVisitor
    public final void visit(TracingInterceptor$$ExternalSyntheticLambda0 node) {
        dispatch(node);
    }

    @Override // o.RenderDataVisitor
    public final void visit(TracesFilePersistenceStrategy node) {
        dispatch(node);
    }

    @Override // o.RenderDataVisitor
    public final void visit(interceptAndTrace node) {
        dispatch(node);
    }

    @Override // o.RenderDataVisitor
    public final void visit(TracingFeature node) {
        dispatch(node);
    }

    @Override // o.RenderDataVisitor
    public final void visit(TraceWriter node) {
        dispatch(node);
    }

    /**
     * Passes this visitor along so the block handler works on the same buffer and state.
     */
    @Override // o.RenderDataVisitor
    public final void handleBlock(RenderData renderData) {
        this.fallbackFactory.handleBlock(this, renderData);
    }

    // Uses the handler registered for the node's exact class, otherwise visits its children.
    private void dispatch(RenderData renderData) {
        // getClass gives the runtime class, so a handler registered for a supertype or an
        // interface is never matched.
        RenderDataVisitor.Handler handler = this.factories.get(renderData.getClass());
        if (handler == null) {
            // The sibling link is read before accept, so the walk still reaches the next child
            // even if visiting the current one relinks or detaches it.
            RenderData renderData2 = renderData.firstChild;
            while (renderData2 != null) {
                renderData = renderData2.next;
                renderData2.accept(this);
                renderData2 = renderData;
            }
            return;
        }
        // Once a handler is found, the children are not visited here; the handler must call
        // visitChildren itself if it wants them.
        handler.handle(this, renderData);
    }

    @Override // o.RenderDataVisitor
    public final RenderConfig getConfig() {
        return this.listeners;
    }

    @Override // o.RenderDataVisitor
    public final RenderProps getProps() {
        return this.statusFile;
    }

    @Override // o.RenderDataVisitor
    public final SpannableBuilder getFrameCallback() {
        return this.frameCallback;
    }

    @Override // o.RenderDataVisitor
    public final void visitChildren(RenderData renderData) {
        // Same sibling walk as in dispatch, without the handler lookup, for handlers that want
        // their node's children visited.
        RenderData renderData2 = renderData.firstChild;
        while (renderData2 != null) {
            renderData = renderData2.next;
            renderData2.accept(this);
            renderData2 = renderData;
        }
    }

    @Override // o.RenderDataVisitor
    public final void ensureNewLine() {
        // On an empty buffer nothing is added, so the output never starts with a blank line.
        if (this.frameCallback.length() <= 0) {
            return;
        }
        SpannableBuilder spannableBuilder = this.frameCallback;
        // For example, a buffer holding "ab" becomes "ab\n", while "ab\n" stays as it is.
        if ('\n' == spannableBuilder.text.charAt(spannableBuilder.length() - 1)) {
            return;
        }
        this.frameCallback.text.append('\n');
    }

    @Override // o.RenderDataVisitor
    public final void forceNewLine() {
        // Appends unconditionally, so two calls after "ab" give "ab\n\n".
        this.frameCallback.text.append('\n');
    }

    @Override // o.RenderDataVisitor
    public final int length() {
        return this.frameCallback.length();
    }

    @Override // o.RenderDataVisitor
    public final boolean hasNext(RenderData renderData) {
        // True when the node has a following sibling.
        return renderData.next != null;
    }

    @Override // o.RenderDataVisitor
    public final void setSpans(int i, Object obj) {
        SpannableBuilder spannableBuilder = this.frameCallback;
        int length = spannableBuilder.length();
        // A null span object, or a start outside 0 to length-1, is ignored. With start 3 and
        // length 10 the span covers offsets 3 to 10. With start 10 and length 10 nothing was
        // appended since the start, so no span is set.
        if (obj == null || !(length > i && i >= 0)) {
            return;
        }
        SpannableBuilder.setSpans(spannableBuilder, obj, i, length);
    }

    @Override // o.RenderDataVisitor
    public final <N extends RenderData> void setSpansForNode(N n, int i) {
        // Span factories are looked up in the config by the node's exact class; a class with no
        // factory gets no span, and nothing is written.
        NoOpVitalMonitor monitor = this.listeners.spanFactories.get(n.getClass());
        if (monitor == null) {
            return;
        }
        // The start offset passed in is used as given; the span ends at the buffer's current
        // length.
        setSpans(i, monitor.createSpans(this.listeners, this.statusFile));
    }

    @Override // o.RenderDataVisitor
    public final void handleBlock() {
        // No-argument variant of the block hook, also delegated to the fallback handler.
        this.fallbackFactory.handleBlock(this);
    }

    /**
     * Collects handlers before dispatchers are built; one builder can build several dispatchers,
     * each with its own buffer.
     */
    static final class Builder implements RenderDataVisitor.Builder {
        private RenderDataVisitor.BlockHandler fallbackFactory;
        private final Map<Class<? extends RenderData>, RenderDataVisitor.Handler<? extends RenderData>> factories = new HashMap();

        @Override // o.RenderDataVisitor.Builder
        public final <N extends RenderData> RenderDataVisitor.Builder register(Class<N> cls, RenderDataVisitor.Handler<? super N> handler) {
            // Registering the same class again replaces the earlier handler.
            this.factories.put(cls, handler);
            return this;
        }

        @Override // o.RenderDataVisitor.Builder
        public final RenderDataVisitor build(RenderConfig renderConfig, RenderProps renderProps) {
            RenderDataVisitor.BlockHandler blockHandler = this.fallbackFactory;
            // When no block handler has been set, each build gets a new DefaultBlockHandler.
            if (blockHandler == null) {
                blockHandler = new DefaultBlockHandler();
            }
            // Each build gets a fresh SpannableBuilder. The handler map is wrapped, not copied,
            // so later register calls on this builder also reach dispatchers already built.
            return new RenderDataDispatcher(renderConfig, renderProps, new SpannableBuilder(), Collections.unmodifiableMap(this.factories), blockHandler);
        }
    }
}
