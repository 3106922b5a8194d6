package o;

import com.pspdfkit.document.editor.page.NewPageDialog;

/**
 * Forwards the dialog's confirm and dismiss outcomes to the PageRequest.Callback given at
 * construction.
 */
final class PageDialogCallback implements NewPageDialog.write {
    private PageRequest.Callback callback;

    PageDialogCallback(final PageRequest.Callback callback) {
        this.callback = callback;
    }

    // Dialog confirmed with a new page.
    @Override
    public final void IconCompatParcelizer(final NewPageData newPage) {
        callback.onNewPageReady(newPage);
    }

    // Dialog dismissed without a page.
    @Override
    public final void RemoteActionCompatParcelizer() {
        callback.onCancelled();
    }
}
