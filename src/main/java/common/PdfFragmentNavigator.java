/*
 * Routes PDF callbacks to one PdfFragment. Action events run the event's action, and annotation
 * requests move to the annotation's page and select it there.
 */
package common;

import com.pspdfkit.internal.ik;
import com.pspdfkit.ui.PdfFragment;

public final class PdfFragmentNavigator implements PdfCallbacks.ActionCallback, PdfCallbacks.AnnotationCallback {
    private final PdfFragment fragment;

    public PdfFragmentNavigator(PdfFragment pdfFragment) {
        ik.a(pdfFragment, "fragment");
        this.fragment = pdfFragment;
    }

    @Override
    public final void onAction(ActionEvent event) {
        DocumentAction action = event.action;
        // Events without an action are ignored.
        if (action != null) {
            this.fragment.executeAction(action);
        }
    }

    @Override
    public final void showAnnotation(NavigableAnnotation annotation) {
        // Property 1 is the page index; a negative value means there is no page to go to.
        int pageIndex = annotation.properties.a(1, Integer.MIN_VALUE).intValue();
        if (pageIndex < 0) {
            return;
        }
        // The page change and the selection sit between beginNavigation and endNavigation, with
        // the page set first so the annotation's page is current when it is selected.
        this.fragment.beginNavigation();
        this.fragment.setPageIndex(pageIndex, false);
        this.fragment.setSelectedAnnotation(annotation);
        this.fragment.endNavigation();
    }
}
