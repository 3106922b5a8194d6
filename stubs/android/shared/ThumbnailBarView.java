package shared;

import android.content.Context;
import android.widget.FrameLayout;

import com.pspdfkit.configuration.PdfConfiguration;

/**
 * Stand-in for the PDF library (not served): the bar of page thumbnails under the pages; its mode
 * view shows them (a placeholder a page, its number), and a tap on one goes to that page.
 */
public class ThumbnailBarView extends FrameLayout {
    public interface OnPageChangedListener {
        void onPageChanged(ThumbnailBarView bar, int pageIndex);
    }

    public final ThumbnailBarMode modeView;
    OnPageChangedListener onPageChangedListener;

    public ThumbnailBarView(Context context) {
        super(context);
        modeView = new ThumbnailBarMode(context, this);
        addView(modeView);
    }

    public void setOnPageChangedListener(OnPageChangedListener listener) {
        this.onPageChangedListener = listener;
    }

    public void setDocument(OpenedDocument document, PdfConfiguration configuration) {
        modeView.onDocumentLoaded(document);
    }
}
