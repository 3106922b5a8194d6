// Stand-in for the text measurer of Compose ui-text 1.3+, which this build's Compose (1.0.0, the
// version whose resources link here) lacks: measures one line of text with the 1.0.0 Paragraph
// API. Only what the app calls: rememberTextMeasurer() and measure(text, style).size.
package androidx.compose.ui.text

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFontLoader
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntSize
import kotlin.math.ceil

@Composable
fun rememberTextMeasurer(): TextMeasurer {
    val density = LocalDensity.current
    val fontLoader = LocalFontLoader.current
    return remember(density, fontLoader) { TextMeasurer(density, fontLoader) }
}

class TextMeasurer(private val density: Density, private val resourceLoader: Font.ResourceLoader) {

    /** The size in pixels of [text] laid out on one line in [style]. */
    fun measure(text: AnnotatedString, style: TextStyle = TextStyle.Default): TextMeasureResult {
        val intrinsics = ParagraphIntrinsics(text.text, style, density = density, resourceLoader = resourceLoader)
        val width = ceil(intrinsics.maxIntrinsicWidth)
        val paragraph = Paragraph(intrinsics, maxLines = 1, ellipsis = false, width = width)
        return TextMeasureResult(IntSize(width.toInt(), ceil(paragraph.height).toInt()))
    }
}

class TextMeasureResult(val size: IntSize)
