/*
 * Shows markdown in a compose screen by wrapping a plain TextView in AndroidView. The view is
 * created once, and every update call sets its colour, its size and the markdown again.
 */
package app

import android.util.TypedValue
import android.widget.TextView
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.viewinterop.AndroidView
import io.noties.markwon.Markwon

/** Markdown text (rendered by Markwon into a TextView) in a compose screen. */
@Composable
fun MarkdownText(markdown: String, modifier: Modifier = Modifier, color: Color = Color.Unspecified, fontSize: TextUnit = TextUnit.Unspecified) {
    // An unspecified colour or size leaves the TextView's own value in place. A new Markwon
    // instance is created on each update before the markdown is set.
    AndroidView(
        factory = { context -> TextView(context) },
        modifier = modifier,
        update = { view ->
            if (color != Color.Unspecified) view.setTextColor(color.toArgb())
            if (fontSize != TextUnit.Unspecified) view.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize.value)
            Markwon.create(view.context).setMarkdown(view, markdown)
        }
    )
}
