/*
 * Callback contract through which a PDF fragment reports scroll-state changes and scroll movement,
 * with positions, offsets and a scroll factor.
 */
package o;

import com.pspdfkit.listeners.scrolling.ScrollState;
import com.pspdfkit.ui.PdfFragment;

public interface DocumentScrollCallback {
    void onScrollStateChanged(PdfFragment fragment, ScrollState newState);
    void onDocumentScrolled(PdfFragment fragment, int position, int offset, int scrollState, int oldOffset, int newOffset, int scrollFactor);
}
