package shared;

import com.pspdfkit.ui.PdfFragment;

import common.NavigableAnnotation;

/** Stand-in for the PDF library (not served): a document fragment's editing of its selected annotation. */
public final class EditingModeController {
    private final PdfFragment fragment;
    private final NavigableAnnotation annotation;

    public EditingModeController(PdfFragment fragment, NavigableAnnotation annotation) {
        this.fragment = fragment;
        this.annotation = annotation;
    }

    public PdfFragment getFragment() {
        return fragment;
    }

    public NavigableAnnotation getCurrentlySelectedAnnotation() {
        return annotation;
    }
}
