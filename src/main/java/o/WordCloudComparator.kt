package o

import com.prirero.android.ui.livestream.model.WordCloudEntry
import kotlin.comparisons.compareValues
import java.util.Comparator

// Orders word cloud entries by votes, highest first.
class WordCloudComparator : Comparator<WordCloudEntry> {
    override fun compare(a: WordCloudEntry, b: WordCloudEntry): Int {
        // Comparing b to a gives descending order; equal votes return 0.
        return compareValues(b.votes, a.votes)
    }
}
