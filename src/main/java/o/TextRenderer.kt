/*
 * Defines a plugin-style text renderer with a hook at each stage: configuring the config, theme,
 * visitor and span factories, processing raw text, and callbacks before and after text is set on a
 * TextView. Registry.require lets one renderer request another by class and act on it through
 * Action.
 */
package o

import android.text.Spanned
import android.widget.TextView

interface TextRenderer {

    interface Registry {

        fun <P : TextRenderer> require(type: Class<P>, onRequestSkinRenderer: Action<in P>)
    }

    fun configureConfig(configuration: RenderConfig.Builder)

    fun configureTheme(theme: RenderTheme.Builder)

    fun prepare()

    fun afterSetText(view: TextView)

    fun beforeSetText(textView: TextView, text: Spanned)

    fun processText(baseUrl: String): String

    fun applyConfig(
        handler: RenderConfig
    )

    fun configure(registry: Registry)

    fun configureVisitor(
        handler: NodeVisitor.Builder
    )

    fun configureSpanFactories(
        handler: SpanFactories.Builder
    )

    interface Action<P : TextRenderer> {

        fun apply(requestedRenderer: P)
    }
}
