/*
 * Callback run against a DocumentView: it gives the view the outer fragment's document and the
 * fragment itself, then moves the fragment to the page index captured at construction.
 */
package o;

import com.pspdfkit.internal.kj;
import com.pspdfkit.internal.views.document.DocumentView;
import com.pspdfkit.ui.PdfFragment;

public final class DatadogDataConstraints$Companion implements kj.c {
    private PdfFragment.RemoteActionCompatParcelizer owner;
    private int pageIndex;

    public DatadogDataConstraints$Companion(PdfFragment.RemoteActionCompatParcelizer owner, int pageIndex) {
        this.owner = owner;
        this.pageIndex = pageIndex;
    }

    @Override // com.pspdfkit.internal.kj.c
    public final void a(DocumentView documentView) {
        PdfFragment.RemoteActionCompatParcelizer owner = this.owner;
        documentView.b(owner.this$0.document, owner.this$0);
        // This runs after the view has been given the document, so the page index is applied to
        // the document just bound, passing false as the flag.
        owner.this$0.setPageIndex(this.pageIndex, false);
    }
}
