/*
 * Turns an HTML a tag into the span built by the builder registered for LinkNode, handing the
 * tag's href over through the render properties.
 */
package o;

import android.text.TextUtils;

import io.noties.markwon.core.CoreProps;

import java.util.Collection;
import java.util.Collections;

public final class LinkTagHandler extends HtmlTagHandler {
    @Override
    public final Collection<String> supportedTags() {
        return Collections.singleton("a");
    }

    @Override
    public final Object getSpans(MarkdownConfiguration configuration, RenderProperties renderProps, HtmlElement tag) {
        String href = (String) tag.attributes().get("href");
        // A missing or empty href yields null, so no link span is made.
        if (!TextUtils.isEmpty(href)) {
            SpanBuilder spanBuilder = configuration.spanBuilders.get(LinkNode.class);
            if (spanBuilder != null) {
                // Stored before build is called, so the destination is already in renderProps when
                // the builder runs.
                renderProps.set(CoreProps.LINK_DESTINATION, href);
                return spanBuilder.build(configuration, renderProps);
            }
        }
        return null;
    }
}
