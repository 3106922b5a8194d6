/*
 * Keeps a list of search results, an optional selected result and a cache of one highlight
 * drawable per result, all guarded by the instance lock. setResults appends results and redraws
 * every page, and selectResult redraws only the pages whose selection changed. clearResults
 * empties everything. getPageHighlights builds drawables for one page lazily, and reuses a cached
 * one only while its selected flag still matches.
 */
package o

import android.content.Context

import com.pspdfkit.internal.ik
import com.pspdfkit.internal.mm

open class SearchResultHighlighter(context: Context) : Highlighter() {
    private val highlightStyle: mm
    private val highlights: HashMap<SearchResult, HighlightDrawable> = HashMap()
    private val results: MutableList<SearchResult>
    private val borderWidth: Int
    private var selectedResult: SearchResult? = null

    init {
        ik.a(context, "context")
        results = ArrayList<SearchResult>()
        highlights.clear()
        highlightStyle = mm(context)
        borderWidth = context.resources.getDimensionPixelSize(2131165831)
    }

    @Synchronized
    fun selectResult(result: SearchResult?) {
        // Only a result already in the list can be selected. null clears the selection.
        if (result != null && !results.contains(result)) {
            throw IllegalArgumentException("Can't select a SearchResult that wasn't previously provided using SearchResultHighlighter#setSearchResults.")
        }
        val previous = selectedResult
        // The comparison is by identity, so selecting the same object again causes no redraw.
        if (previous === result) {
            return
        }
        selectedResult = result
        if (previous != null && result != null) {
            // When the old and new selection share a page, one invalidation redraws both.
            if (previous.pageIndex == result.pageIndex) {
                invalidatePage(result.pageIndex)
                return
            }
            invalidatePage(previous.pageIndex)
            invalidatePage(result.pageIndex)
        } else if (previous != null) {
            invalidatePage(previous.pageIndex)
        } else {
            if (result != null) {
                invalidatePage(result.pageIndex)
            }
        }
    }

    @Synchronized
    fun clearResults() {
        // Returns early when nothing is held, so no redraw is triggered.
        if (results.isEmpty()) {
            return
        }
        results.clear()
        selectedResult = null
        highlights.clear()
        invalidateAll()
    }

    final override fun getPageHighlights(page: Page?, pageIndex: Int): List<Highlight> {
        return synchronized(this) {
            // The capacity is the total result count, which is an upper bound for any one page.
            val highlights = ArrayList<Highlight>(results.size)
            for (result in results) {
                if (result.pageIndex != pageIndex) {
                    continue
                }
                val cached = this.highlights[result]
                // A cached drawable whose selected flag no longer matches is rebuilt. For example,
                // after a result is selected, its old unselected drawable is replaced in the cache
                // on the next call.
                if (cached != null && cached.isSelected == (result === selectedResult)) {
                    highlights.add(cached)
                } else {
                    val drawable = HighlightDrawable(result, result === selectedResult)
                    // The fill and stroke paints are set through the class, not through the new
                    // instance.
                    HighlightDrawable.fillPaint.color = highlightStyle.a
                    HighlightDrawable.strokePaint.color = highlightStyle.b
                    HighlightDrawable.strokePaint.strokeWidth = highlightStyle.c
                    drawable.cornerRadius = highlightStyle.d
                    drawable.padding = highlightStyle.e
                    drawable.shadowRadius = highlightStyle.f
                    drawable.shadowColor = highlightStyle.g
                    drawable.highlightAlpha = highlightStyle.h
                    drawable.borderRadius = highlightStyle.i
                    drawable.borderWidth = borderWidth
                    drawable.invalidateSelf()
                    highlights.add(drawable)
                    this.highlights[result] = drawable
                }
            }
            highlights
        }
    }

    @Synchronized
    fun setResults(results: List<SearchResult>) {
        // An empty list changes nothing. A non-empty list is appended to the current results
        // rather than replacing them, and duplicates are kept.
        if (results.isEmpty()) {
            return
        }
        this.results.addAll(results)
        invalidateAll()
    }
}
