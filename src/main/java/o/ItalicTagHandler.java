/*
 * Maps the HTML tags i, em, cite and dfn to the span builder registered for EmphasisNode, so
 * inline HTML italics render like markdown emphasis.
 */
package o;

import java.util.Arrays;
import java.util.Collection;

public final class ItalicTagHandler extends HtmlTagHandler {
    @Override
    public final Collection<String> supportedTags() {
        return Arrays.asList("i", "em", "cite", "dfn");
    }

    @Override
    public final Object getSpans(MarkdownConfiguration configuration, RenderProperties renderProps, HtmlElement tag) {
        SpanBuilder spanBuilder = configuration.spanBuilders.get(EmphasisNode.class);
        // With no emphasis builder registered, null is returned and the tag gets no span.
        if (spanBuilder == null) {
            return null;
        }
        return spanBuilder.build(configuration, renderProps);
    }
}
