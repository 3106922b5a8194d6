/*
 * Click listener tied to one thumbnail bar and one page source. A click tells the bar's
 * page-change listener about the value returned by pageSource.a(), passing the bar as the source.
 */
package o;

import android.view.View;

import com.pspdfkit.internal.up;
import com.pspdfkit.ui.thumbnail.PdfStaticThumbnailBar;

public final class ThumbnailBarClickListener implements View.OnClickListener
{
    private PdfStaticThumbnailBar thumbnailBar;
    private up pageSource;
    
    @Override
    public final void onClick(final View view) {
        final PdfStaticThumbnailBar thumbnailBar = this.thumbnailBar;
        final up pageSource = this.pageSource;
        final ThumbnailBarListeners.PageChangeListener listener = thumbnailBar.MediaBrowserCompat$ItemReceiver;
        // With no page-change listener set on the bar, the click does nothing and pageSource is
        // not consulted.
        if (listener != null) {
            listener.onPageChanged(thumbnailBar, pageSource.a());
        }
    }
    
    public ThumbnailBarClickListener(final PdfStaticThumbnailBar thumbnailBar, final up pageSource) {
        this.thumbnailBar = thumbnailBar;
        this.pageSource = pageSource;
    }
}
