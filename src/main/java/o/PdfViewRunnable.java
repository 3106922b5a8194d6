/*
 * Task that, when run, calls c() on the AudioAttributesCompatParcelizer field of the PdfReaderView
 * passed in at construction.
 */
package o;

import com.pspdfkit.ui.PdfReaderView;

public final class PdfViewRunnable implements Task {
    private PdfReaderView pdfView;

    public PdfViewRunnable(PdfReaderView pdfReaderView) {
        this.pdfView = pdfReaderView;
    }

    @Override
    public final void run() {
        this.pdfView.AudioAttributesCompatParcelizer.c();
    }
}
