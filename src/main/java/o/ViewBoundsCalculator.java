/*
 * Maps a view's bounds into an ancestor's coordinates. calculateBounds starts from the view's own
 * width and height, has accumulateTransform build one matrix from the view up to root, maps the
 * rectangle and rounds it back into the caller's Rect. The Matrix and RectF are cached per thread
 * and reused between calls.
 */
package o;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

public final class ViewBoundsCalculator {
    private static final ThreadLocal<Matrix> MATRIX_CACHE = new ThreadLocal<>();
    private static final ThreadLocal<RectF> RECT_CACHE = new ThreadLocal<>();
    
    // Maps the bounds of view into the coordinate space of root.
    public static void calculateBounds(final ViewGroup root, final View view, final Rect rect) {
        rect.set(0, 0, view.getWidth(), view.getHeight());
        final ThreadLocal<Matrix> matrixCache = ViewBoundsCalculator.MATRIX_CACHE;
        Matrix matrix;
        if ((matrix = matrixCache.get()) == null) {
            matrix = new Matrix();
            matrixCache.set(matrix);
        }
        else {
            // A cached matrix still holds the previous call's transform, so it is cleared first.
            matrix.reset();
        }
        accumulateTransform(root, view, matrix);
        final ThreadLocal<RectF> rectCache = ViewBoundsCalculator.RECT_CACHE;
        RectF rectF;
        if ((rectF = rectCache.get()) == null) {
            rectF = new RectF();
            rectCache.set(rectF);
        }
        rectF.set(rect);
        matrix.mapRect(rectF);
        // Adding 0.5 before truncation rounds positive values to nearest, e.g. 10.6 becomes 11;
        // truncation goes toward zero, so -0.7 becomes 0.
        rect.set((int)(rectF.left + 0.5f), (int)(rectF.top + 0.5f), (int)(rectF.right + 0.5f), (int)(rectF.bottom + 0.5f));
    }
    
    private static void accumulateTransform(final ViewParent viewParent, final View view, final Matrix matrix) {
        final ViewParent parent = view.getParent();
        // The walk stops at root or at the first parent that is not a View, so a view outside root
        // ends up relative to its topmost View ancestor.
        if (parent instanceof View && parent != viewParent) {
            final View parentView = (View)parent;
            accumulateTransform(viewParent, parentView, matrix);
            // A parent's scroll shifts its children the other way, hence the negated offset; with
            // preTranslate, the ancestors' steps apply after the view's own.
            matrix.preTranslate(-parentView.getScrollX(), -parentView.getScrollY());
        }
        matrix.preTranslate(view.getLeft(), view.getTop());
        if (!view.getMatrix().isIdentity()) {
            matrix.preConcat(view.getMatrix());
        }
    }
}
