/*
 * Builds and caches per-page marker drawables for annotations that pass kk.n, reusing markers from
 * the previous call for the same page. getDrawablesForPage walks the page's annotations and
 * updates reused markers. It creates new markers of a type chosen from the annotation's comments
 * and type, releases markers whose annotations are gone, and stores the new set. The listener
 * callbacks only call notifyDrawablesChanged so that callers fetch the drawables again: creation
 * and removal notify just for annotations passing kk.n, z-order changes always notify, and updates
 * never do.
 */
package o;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.internal.kk;

import java.util.ArrayList;
import java.util.List;

public class NoOpDataReader extends PageDrawableProvider implements AnnotationProviderEvents.OnAnnotationUpdatedListener {
    @Nullable
    private final Drawable endDrawable;

    @Nullable
    private final Drawable startDrawable;

    @NonNull
    private final MarkerStyle flusher;

    /**
     * Holds the markers returned by the last call for each page index. It is the only state
     * carried between calls and is accessed from the synchronized getter.
     */
    @NonNull
    private final PageIndexedCache<List<AnnotationMarker>> writers = new PageIndexedCache<>();

    public NoOpDataReader(@NonNull Context context) {
        super();
        flusher = new MarkerStyle(context);
        // endDrawable uses the marker icon and startDrawable the comment icon; only a missing
        // marker icon disables all markers.
        endDrawable = ColorResolver.getDrawable(context, flusher.markerIconRes);
        startDrawable = ColorResolver.getDrawable(context, flusher.commentIconRes);
    }

    @Override
    public void onAnnotationCreated(@NonNull AnnotationModel annotation) {
        if (kk.n(annotation)) {
            notifyDrawablesChanged();
        }
    }

    /**
     * Updates trigger no refresh; a reused marker picks up changes through update() on the next
     * page query.
     */
    @Override
    public void onAnnotationUpdated(@NonNull AnnotationModel annotation) {
    }

    @Override
    public void onAnnotationRemoved(@NonNull AnnotationModel annotation) {
        if (kk.n(annotation)) {
            notifyDrawablesChanged();
        }
    }

    @Override
    public void onAnnotationZOrderChanged(int pageIndex, @NonNull List<AnnotationModel> annotations, @NonNull List<AnnotationModel> annotations2) {
        notifyDrawablesChanged();
    }

    /**
     * Finds a marker for the specified annotation in the specified list.
     */
    @Nullable
    private static AnnotationMarker findWriter(List<AnnotationMarker> writers, AnnotationModel annotation) {
        if (writers == null) return null;
        for (AnnotationMarker writer : writers) {
            // Matches by reference, so an equal but separate annotation instance gets a new
            // marker.
            if (writer.annotation == annotation) return writer;
        }
        return null;
    }

    @NonNull
    public final synchronized List<? extends PageDrawable> getDrawablesForPage(@NonNull DocumentModel document, int pageIndex) {
        List<AnnotationMarker> reusableMarkers = new ArrayList<>();
        if (endDrawable == null) return reusableMarkers;

        // Re-use the markers of the previous update where they are still available.
        final List<AnnotationMarker> oldWriters = writers.get(pageIndex);

        for (AnnotationModel annotation : document.getAnnotationProvider().getAnnotations(pageIndex)) {
            if (!kk.n(annotation)) continue;
            AnnotationMarker writer = findWriter(oldWriters, annotation);
            if (writer == null) {
                // Instant comments are checked first, so an ink annotation with comments gets the
                // comment icon rather than a PayloadDecoration. An annotation matching no branch
                // gets no marker and is not cached.
                if (annotation.annotationData.hasInstantComments()) {
                    writer = new AnnotationMarkerDrawable(startDrawable, annotation, flusher);
                } else if (annotation.getType() == AnnotationType.INK ||
                           annotation.getType() == AnnotationType.POLYGON ||
                           annotation.getType() == AnnotationType.POLYLINE) {
                    writer = new PayloadDecoration(endDrawable, annotation, flusher);
                } else if (annotation instanceof MarkerAnnotation) {
                    writer = new AnnotationMarkerDrawable(endDrawable, annotation, flusher);
                } else if (annotation.getType() == AnnotationType.LINE) {
                    writer = new LineMarker(endDrawable, annotation, flusher);
                } else if (annotation.getType() == AnnotationType.SQUARE ||
                           annotation.getType() == AnnotationType.CIRCLE) {
                    writer = new ShapeMarker(endDrawable, annotation, flusher);
                } else if (annotation.getType() == AnnotationType.STAMP) {
                    writer = new StampMarker(endDrawable, annotation, flusher);
                }
            } else {
                writer.update();
            }
            if (writer != null) {
                reusableMarkers.add(writer);
            }
        }

        // Release all markers that weren't re-added, their annotations are no longer on the page.
        if (oldWriters != null) {
            // removeAll works on the cached list itself, leaving only markers whose annotations
            // were not seen in this pass.
            oldWriters.removeAll(reusableMarkers);
            for (AnnotationMarker unusedWriter : oldWriters) {
                unusedWriter.release();
            }
        }

        // Store the current markers of the page in the cache.
        writers.put(pageIndex, new ArrayList<>(reusableMarkers));
        // The caller gets reusableMarkers while the cache keeps a copy, so changes to the returned
        // list do not alter what the next call reuses or releases.
        return reusableMarkers;
    }
}
