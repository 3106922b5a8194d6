package shared;

import android.graphics.RectF;

import java.util.List;

/** Stand-in for the PDF library (not served): a place in a document's text that a search found. */
public final class SearchResultItem {
    public final int pageIndex;
    public final Snippet snippet;

    public SearchResultItem(int pageIndex, Snippet snippet) {
        this.pageIndex = pageIndex;
        this.snippet = snippet;
    }

    /** The found text's rectangles on its page. */
    public static final class Snippet {
        public final List<RectF> rects;

        public Snippet(List<RectF> rects) {
            this.rects = rects;
        }
    }
}
