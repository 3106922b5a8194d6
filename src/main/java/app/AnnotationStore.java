/*
 * Declares how annotations on document pages are read, added, removed and reordered. Most
 * operations come both as a blocking call and as an asynchronous action, single, maybe or
 * observable. Listeners are told of creations, removals, updates and z-order changes. Initializing
 * the interface also runs loadAnnotationTypes through its constant.
 */
package app;

import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.annotations.AnnotationZIndexMove;

import io.reactivex.Observable;

import java.util.Collection;
import java.util.EnumSet;
import java.util.List;

public interface AnnotationStore {
    /**
     * Interface fields are implicitly static and final, so this initializer calls
     * loadAnnotationTypes once, when the interface itself is initialized.
     */
    boolean annotationTypesLoaded = loadAnnotationTypes();

    void addAnnotationToPage(PdfAnnotation annotation);

    AsyncAction addAnnotationToPageAsync(PdfAnnotation annotation);

    void addOnAnnotationUpdatedListener(OnAnnotationUpdatedListener onAnnotationUpdatedListener);

    List<PdfAnnotation> getAllAnnotationsOfType(EnumSet<AnnotationType> types);

    Observable<PdfAnnotation> getAllAnnotationsOfTypeAsync(EnumSet<AnnotationType> types);

    Observable<PdfAnnotation> getAllAnnotationsOfTypeAsync(EnumSet<AnnotationType> types, int pageIndex, int annotationCount);

    AsyncMaybe<PdfAnnotation> getAnnotationAsync(int pageIndex, int annotationIndex);

    List<PdfAnnotation> getAnnotations(int pageIndex);

    List<PdfAnnotation> getAnnotations(Collection<Integer> pageIndexes);

    Observable<List<PdfAnnotation>> getAnnotationsAsync(int pageIndex);

    Observable<List<PdfAnnotation>> getAnnotationsAsync(Collection<Integer> pageIndexes);

    int getZIndex(PdfAnnotation annotation);

    AsyncSingle<Integer> getZIndexAsync(PdfAnnotation annotation);

    boolean hasUnsavedChanges();

    AsyncAction moveAnnotationAsync(PdfAnnotation annotation, int zIndex);

    /**
     * Moves the annotation relative to its current position, while the int overload above takes an
     * absolute z-index.
     */
    AsyncAction moveAnnotationAsync(PdfAnnotation annotation, AnnotationZIndexMove annotationZIndexMove);

    void removeAnnotationFromPage(PdfAnnotation annotation);

    AsyncAction removeAnnotationFromPageAsync(PdfAnnotation annotation);

    void removeOnAnnotationUpdatedListener(OnAnnotationUpdatedListener onAnnotationUpdatedListener);

    public static interface OnAnnotationUpdatedListener {
        void onAnnotationCreated(PdfAnnotation annotation);

        void onAnnotationRemoved(PdfAnnotation annotation);

        void onAnnotationUpdated(PdfAnnotation annotation);

        /**
         * Receives the page's order both before and after the change, so a listener can compare
         * the two lists.
         */
        void onAnnotationZOrderChanged(int pageIndex, List<PdfAnnotation> previousOrder, List<PdfAnnotation> currentOrder);
    }

    // Touches the annotation type enum so it is loaded together with this interface.
    static boolean loadAnnotationTypes() {
        // The returned set is discarded, and the method always returns true.
        EnumSet.allOf(AnnotationType.class);
        return true;
    }
}
