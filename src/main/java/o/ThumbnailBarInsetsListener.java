package o;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.pspdfkit.ui.thumbnail.PdfStaticThumbnailBar;

public final class ThumbnailBarInsetsListener implements WindowInsetsListener {

    private HostView anchorView;
    private FrameLayout.LayoutParams layoutParams;
    private int minBottomMargin;
    private PdfStaticThumbnailBar thumbnailBar;

    /**
     * Creates a new listener for changes in system Window insets.
     *
     * @param anchorView     The view that should be used to compute the offset for the bottom margin.
     * @param layoutParams   The layout params for the <code>thumbnailBar</code>.
     * @param minBottomMargin The smallest bottom margin the Thumbnail Bar should be layouted with.
     * @param thumbnailBar   The thumbnail bar to re-layout.
     */
    public ThumbnailBarInsetsListener(HostView anchorView, FrameLayout.LayoutParams layoutParams, int minBottomMargin, PdfStaticThumbnailBar thumbnailBar) {
        this.anchorView = anchorView;
        this.layoutParams = layoutParams;
        this.minBottomMargin = minBottomMargin;
        this.thumbnailBar = thumbnailBar;
    }

    /**
     * Updates the bottom margin of the thumbnail bar from the given insets.
     *
     * @param v      The {@link View} for which this method has been invoked.
     * @param insets The Window Insets the view needs to lay out.
     */
    @Override
    public InsetsState onApplyWindowInsets(final View v, final InsetsState insets) {
        // The offset is read on every call, and the cast truncates the pixel size.
        final int offset = (int) anchorView.getResources().getDimension(2131165747);

        final ViewGroup.MarginLayoutParams marginLayoutParams = layoutParams;
        final int minBottomMarginPixels = minBottomMargin;
        // For example, inset 48 plus offset 16 with a minimum of 80 gives 80. Inset 96 gives 112.
        marginLayoutParams.bottomMargin = Math.max(insets.getSystemWindowInsetBottom() + offset, minBottomMarginPixels);
        // The same params object is mutated. Passing it back through setLayoutParams makes the bar
        // pick up the new margin.
        thumbnailBar.setLayoutParams(marginLayoutParams);

        // The insets are returned unchanged, not consumed.
        return insets;
    }
}
