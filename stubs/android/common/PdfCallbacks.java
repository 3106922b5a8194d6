package common;

/**
 * Stand-in for the PDF library (not served): the callbacks that its document fragment hands a
 * page's actions and the picked annotations to (common.PdfFragmentNavigator is the one that goes
 * to them).
 */
public interface PdfCallbacks {
    interface ActionCallback {
        void onAction(ActionEvent event);
    }

    interface AnnotationCallback {
        void showAnnotation(NavigableAnnotation annotation);
    }
}
