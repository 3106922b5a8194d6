/*
 * Drawable hint that pins itself to the first point of an ink, polyline or polygon annotation and
 * follows that point as the annotation changes. The constructor registers it as a property
 * listener and release unregisters it, so release must be called to stop callbacks. update takes
 * the anchor from the annotation's point data, then defers to the superclass. updateBounds passes
 * the anchor, screenPoint and transform matrix to wp.a, then builds a width by height rectangle
 * offset from screenPoint.
 */
package o;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.pspdfkit.internal.rh;
import com.pspdfkit.internal.wp;

import java.util.ArrayList;
import java.util.List;

public final class MultilineAnnotationHinterDrawable extends NoteHinterDrawable implements rh
{
    public MultilineAnnotationHinterDrawable(final Drawable drawable, final PdfAnnotation annotation, final DrawableOptions options) {
        super(drawable, annotation, options);
        annotation.propertyManager.addOnAnnotationPropertyChangeListener(this);
        // Sets the initial anchor; later changes arrive through onAnnotationPropertyChange.
        this.update();
    }
    
    @Override
    public final void release() {
        super.release();
        super.annotation.propertyManager.removeOnAnnotationPropertyChangeListener(this);
    }
    
    @Override
    public final void onAnnotationPropertyChange(final PdfAnnotation annotation, final int propertyKey, final Object oldValue, final Object newValue) {
        // Only property keys 100 and 103 trigger a recompute; key 100 is also the key read for ink
        // lines in update.
        if (propertyKey == 100 || propertyKey == 103) {
            this.update();
        }
    }
    
    @Override
    protected final void update() {
        if (super.annotation.getAnnotationType() == com.pspdfkit.annotations.AnnotationType.INK) {
            // Ink data is read as a list of lines, each a list of points; a null value, no lines
            // or an empty first line leaves the previous anchorPoint in place.
            List lines = ((PdfInkAnnotation)super.annotation).properties.a(100, List.class);
            if (lines == null) {
                lines = new ArrayList<>();
            }
            List firstLine;
            if (lines.size() > 0) {
                firstLine = (List)lines.get(0);
            }
            else {
                firstLine = new ArrayList<>();
            }
            if (!firstLine.isEmpty()) {
                super.anchorPoint = (PointF)firstLine.get(0);
            }
        }
        else if (super.annotation.getAnnotationType() == com.pspdfkit.annotations.AnnotationType.POLYLINE) {
            final List<PointF> points = ((PdfPolylineAnnotation)super.annotation).getLinePoints();
            // An empty point list keeps the previous anchorPoint.
            if (!points.isEmpty()) {
                super.anchorPoint = points.get(0);
            }
        }
        else {
            if (super.annotation.getAnnotationType() != com.pspdfkit.annotations.AnnotationType.POLYGON) {
                // Any other annotation type is treated as a programming error and thrown as
                // AssertionError, even with assertions disabled.
                throw new AssertionError("NoteMultilineAnnotationHinterDrawable class supports only ink, polyline and polygon annotations.");
            }
            final List<PointF> points = ((PdfPolygonAnnotation)super.annotation).getVertices();
            if (!points.isEmpty()) {
                super.anchorPoint = points.get(0);
            }
        }
        // The superclass update runs only after the anchor has been chosen.
        super.update();
    }
    
    @Override
    public final void updateBounds(final Matrix matrix) {
        super.updateBounds(matrix);
        // Runs after super.updateBounds, so screenPoint is recomputed from the anchor with the
        // transform matrix at that moment.
        wp.a(super.anchorPoint, super.screenPoint, super.getTransformMatrix());
        final Rect bounds = super.bounds;
        final PointF point = super.screenPoint;
        // The left edge sits offsetX left of the point and the top edge offsetY below it. For
        // example, point (100, 50) with offsetX 10, offsetY 5, width 20 and height 30 gives left
        // 90, top 55, right 110 and bottom 85. The int casts truncate toward zero.
        bounds.left = (int)(point.x - super.offsetX);
        bounds.top = (int)(point.y + super.offsetY);
        bounds.right = bounds.left + super.width;
        bounds.bottom = bounds.top + super.height;
    }
}
