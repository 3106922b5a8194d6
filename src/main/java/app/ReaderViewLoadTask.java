package app;

import com.pspdfkit.internal.jl;
import com.pspdfkit.ui.PdfReaderView;

import java.util.concurrent.Callable;

public final class ReaderViewLoadTask implements Callable {
    private PdfReaderView readerView;

    public ReaderViewLoadTask(final PdfReaderView readerView) {
        this.readerView = readerView;
    }

    // Returns the value already held by the view, or computes it when there is none.
    @Override
    public final Object call() {
        final PdfReaderView readerView = this.readerView;
        // A non-null value already held by the view is returned without recomputing.
        final String cached = readerView.RemoteActionCompatParcelizer;
        if (cached != null) {
            return cached;
        }
        // A freshly computed jl result is returned but never stored back into the view.
        return new jl(readerView.IconCompatParcelizer, readerView).a();
    }
}
