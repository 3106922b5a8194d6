/*
 * Lays pages out three to a row as text tiles showing one-based numbers, not rendered page images
 * as in the library's grid; a tap passes the zero-based index, and hide() leaves the grid's space
 * taken.
 */
package shared;

import android.content.Context;
import android.graphics.Color;
import android.widget.GridLayout;
import android.widget.TextView;

import com.pspdfkit.configuration.PdfConfiguration;

/**
 * Stand-in for the PDF library (not served): the grid of all pages over the document, a numbered
 * placeholder a page; a tap on one hands its page to the page click listener.
 */
public class ThumbnailGridView extends GridLayout implements DocumentEventListener {
    public interface OnPageClickListener {
        void onPageClick(ThumbnailGridView grid, int pageIndex);
    }

    private OnPageClickListener onPageClickListener;

    public ThumbnailGridView(Context context) {
        super(context);
        setColumnCount(3);
        setBackgroundColor(Color.DKGRAY);
    }

    public void setOnPageClickListener(OnPageClickListener listener) {
        this.onPageClickListener = listener;
    }

    public void setDocument(OpenedDocument document, PdfConfiguration configuration) {
        onDocumentLoaded(document);
    }

    @Override
    public void onDocumentLoaded(OpenedDocument document) {
        removeAllViews();
        for (int page = 0; page < document.getPageCount(); page++) {
            final int pageIndex = page;
            TextView tile = new TextView(getContext());
            tile.setText(String.valueOf(page + 1));
            tile.setTextColor(Color.BLACK);
            tile.setBackgroundColor(Color.WHITE);
            tile.setPadding(48, 64, 48, 64);
            LayoutParams params = new LayoutParams();
            params.setMargins(16, 16, 16, 16);
            tile.setOnClickListener(view -> {
                if (onPageClickListener != null) {
                    onPageClickListener.onPageClick(this, pageIndex);
                }
            });
            addView(tile, params);
        }
    }

    public boolean isDisplayed() {
        return getVisibility() == VISIBLE;
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(INVISIBLE);
    }
}
