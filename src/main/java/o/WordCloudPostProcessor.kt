/*
 * Renders a word cloud in Compose. WordCloud resolves the colour palette and the vote range, emits
 * one Text per entry and hands them to WordCloudMeasurePolicy, which places them in entry order.
 * Font size scales linearly with votes between 12 and 24 sp, and each colour is picked from the
 * palette by text length. WordCloudPostProcessor turns the value read from pixelOpacity into the
 * pixel-format code that an image PostProcessor returns; it does not draw on the canvas.
 */
package o

import android.graphics.Canvas
import android.graphics.PostProcessor
import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.transform.PixelOpacity
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.ui.livestream.model.WordCloudEntry
import kotlin.math.max

@Composable
fun WordCloud(entries: List<WordCloudEntry> = emptyList(), colors: List<String>) {
    val palette = remember(colors) {
        // An empty colour list falls back to a single black entry, so the modulo in toComposable
        // never divides by zero.
        colors.takeIf { it.isNotEmpty() }
            ?.map { Color(ThemeHelper.getInstance().parseColor(it, android.graphics.Color.BLACK)) }
            ?: listOf(Color.Black)
    }
    // With no entries, both bounds become 0.
    val maxVotes = remember(entries) { entries.maxOfOrNull { it.votes } ?: 0 }
    val minVotes = remember(entries) { entries.minOfOrNull { it.votes } ?: 0 }

    Layout(
        content = {
            entries.map { it.toComposable(palette, 24.0, 12.0, maxVotes.toDouble(), minVotes.toDouble()) }
        },
        measurePolicy = WordCloudMeasurePolicy
    )
}

@Composable
fun WordCloudEntry.toComposable(
    colors: List<Color>,
    maxFontSize: Double,
    minFontSize: Double,
    maxVotes: Double,
    minVotes: Double
) {
    // Relative weight of this entry between the least and the most voted ones
    val weight = (votes - minVotes) / max(1.0, maxVotes - minVotes)
    // For example, with three colours, "hello" (length 5) takes colors[2].
    val color = remember(text.length, colors) { colors[text.length % colors.size] }

    // Size example: with votes spanning 2 to 10, an entry with 6 votes gets weight 0.5 and 18 sp.
    // If all votes are equal, the divisor is clamped to 1, the weight is 0 and every word is 12
    // sp.
    Text(
        text = text,
        modifier = Modifier
            .padding(4.dp)
            .background(color.copy(alpha = 0.2f), RoundedCornerShape(4.dp))
            .padding(4.dp)
            .horizontalScroll(rememberScrollState()),
        color = color,
        fontSize = (minFontSize + weight * (maxFontSize - minFontSize)).sp,
        maxLines = 1
    )
}

class WordCloudPostProcessor(private val pixelOpacity: `PlaybackStateCompat$CustomAction`.IconCompatParcelizer): PostProcessor {
    override fun onPostProcess(canvas: Canvas): Int {
        // The values 0, -3 and -1 are the PixelFormat codes UNKNOWN, TRANSLUCENT and OPAQUE.
        // UNKNOWN tells the decoder the opacity is unchanged.
        return when (pixelOpacity.read()) {
            PixelOpacity.UNCHANGED -> 0
            PixelOpacity.TRANSLUCENT -> -3
            PixelOpacity.OPAQUE -> -1
        }
    }
}
