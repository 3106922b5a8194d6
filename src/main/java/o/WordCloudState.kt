/*
 * Immutable word cloud settings and entries, compared by value as a data class.
 */
package o

import com.prirero.android.ui.livestream.model.WordCloudEntry

data class WordCloudState(
    val allowMultipleWords: Boolean,
    val maxChars: Int,
    val words: List<WordCloudEntry>,
    val colors: List<String>
)
