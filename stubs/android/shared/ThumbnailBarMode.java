/*
 * Draws each page as a text tile showing its one-based number, not as a rendered page image like
 * the library's bar; a tap passes the zero-based index to the bar's listener.
 */
package shared;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Stand-in for the PDF library (not served): the row of a thumbnail bar, a numbered placeholder a page. */
public class ThumbnailBarMode extends LinearLayout implements DocumentEventListener {
    private final ThumbnailBarView bar;

    ThumbnailBarMode(Context context, ThumbnailBarView bar) {
        super(context);
        this.bar = bar;
        setGravity(Gravity.CENTER_HORIZONTAL);
    }

    public DocumentEventListener getDocumentListener() {
        return this;
    }

    @Override
    public void onDocumentLoaded(OpenedDocument document) {
        removeAllViews();
        for (int page = 0; page < document.getPageCount(); page++) {
            final int pageIndex = page;
            TextView thumbnail = new TextView(getContext());
            thumbnail.setText(String.valueOf(page + 1));
            thumbnail.setTextColor(Color.BLACK);
            thumbnail.setBackgroundColor(Color.WHITE);
            thumbnail.setPadding(24, 16, 24, 16);
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.setMargins(8, 8, 8, 8);
            thumbnail.setOnClickListener(view -> {
                if (bar.onPageChangedListener != null) {
                    bar.onPageChangedListener.onPageChanged(bar, pageIndex);
                }
            });
            addView(thumbnail, params);
        }
    }
}
