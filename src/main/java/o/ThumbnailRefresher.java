/*
 * Runnable that flushes the thumbnail bar's pending updates. It notifies the bar's adapter of a
 * change at every position collected in read, then removes each runnable held in
 * IconCompatParcelizer from the view's callbacks. It empties both collections afterwards.
 */
package o;

import androidx.recyclerview.widget.RecyclerView.Adapter;

import com.pspdfkit.ui.thumbnail.PdfScrollableThumbnailBar;

import java.util.Iterator;

public final class ThumbnailRefresher implements Runnable {
    private PdfScrollableThumbnailBar thumbnailBar;

    @Override // java.lang.Runnable
    public final void run() {
        PdfScrollableThumbnailBar pdfScrollableThumbnailBar = this.thumbnailBar;
        Iterator it = pdfScrollableThumbnailBar.read.iterator();
        while (it.hasNext()) {
            int intValue = ((Integer) it.next()).intValue();
            Adapter adapter = pdfScrollableThumbnailBar.RemoteActionCompatParcelizer;
            // With no adapter the positions are skipped, yet they are still cleared below.
            if (adapter != null) {
                adapter.notifyItemChanged(intValue);
            }
        }
        pdfScrollableThumbnailBar.read.clear();
        Iterator it2 = pdfScrollableThumbnailBar.IconCompatParcelizer.iterator();
        while (it2.hasNext()) {
            pdfScrollableThumbnailBar.removeCallbacks((Runnable) it2.next());
        }
        pdfScrollableThumbnailBar.IconCompatParcelizer.clear();
    }

    public ThumbnailRefresher(PdfScrollableThumbnailBar pdfScrollableThumbnailBar) {
        this.thumbnailBar = pdfScrollableThumbnailBar;
    }
}
