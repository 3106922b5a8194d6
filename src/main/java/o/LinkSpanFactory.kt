/*
 * Builds a Markwon LinkSpan from the render props' link destination, using the configuration's
 * theme and link resolver.
 */
package o

import io.noties.markwon.core.CoreProps
import io.noties.markwon.core.spans.LinkSpan

class LinkSpanFactory : MarkdownSpanFactory {
    override fun createSpan(
        configuration: MarkdownConfiguration,
        props: RenderState,
    ): Any {
        val destinationProp = CoreProps.LINK_DESTINATION
        // A missing destination throws NullPointerException carrying the prop's name, and a value
        // that is not a String fails the cast below.
        val destination = props.get(destinationProp) ?: throw NullPointerException(destinationProp.name)
        return LinkSpan(
            /* theme = */ configuration.theme,
            /* destination = */ destination as String,
            /* click = */ configuration.linkResolver,
        )
    }
}
