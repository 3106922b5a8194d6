/*
 * Adds strikethrough at three stages. The parser gets a StrikethroughExtension, the visitor
 * handles StrikethroughNode with SampleWriter, and span creation maps that node class to
 * SpanFactory.
 */
package o;

import java.util.Collections;

public final class StrikethroughPlugin extends RenderPlugin {
    @Override // app.RenderPlugin
    public final void configureSpans(SpanFactories.Builder builder) {
        builder.putCreator(StrikethroughNode.class, new SpanFactory());
    }

    @Override // app.RenderPlugin
    public final void configureVisitor(NodeVisitor.Builder builder) {
        builder.putHandler(StrikethroughNode.class, new SampleWriter());
    }

    @Override // app.RenderPlugin
    public final void configureParser(NodeParser.Builder builder) {
        builder.addExtensions(Collections.singleton(new StrikethroughExtension()));
    }
}
