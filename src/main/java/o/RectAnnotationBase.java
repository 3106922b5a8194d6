/*
 * Converts between an annotation's stored quadrilaterals and a list of RectF, and the annotation
 * is never persistent. Reading applies lf helpers to each quad's x values (a, c, e, g) and y
 * values (b, d, f, h) to get the rectangle's edges. Writing turns each rectangle into one quad and
 * replaces the stored list.
 */
package o;

import android.graphics.RectF;

import com.pspdfkit.internal.cd;
import com.pspdfkit.internal.ik;
import com.pspdfkit.internal.lf;
import com.pspdfkit.internal.q1;
import com.pspdfkit.internal.rk;

import java.util.ArrayList;
import java.util.List;

public abstract class RectAnnotationBase extends AnnotationBase {
    @Override
    public final boolean isPersistent() {
        return false;
    }

    public final List<RectF> getAnnotationRects() {
        List<rk> quadrilaterals = annotationProperties.getQuadrilaterals();
        // When no quadrilaterals are stored, the caller gets a new empty list rather than null.
        if (quadrilaterals == null) {
            return new ArrayList();
        }
        ik.a((Object) quadrilaterals, "quads");
        ArrayList rects = new ArrayList(quadrilaterals.size());
        for (rk quad : quadrilaterals) {
            ik.a(quad, "quad");
            float left = lf.b(quad.a, quad.c, quad.e, quad.g);
            float top = lf.a(new float[]{quad.b, quad.d, quad.f, quad.h});
            float right = lf.a(new float[]{quad.a, quad.c, quad.e, quad.g});
            float[] ys = {quad.b, quad.d, quad.f, quad.h};
            rects.add(new RectF(left, top, right, lf.b(ys)));
        }
        return rects;
    }

    RectAnnotationBase(int i) {
        super(i);
    }

    public final void setAnnotationRects(List<RectF> list) {
        ik.a(list, "rects", "Annotation rectangles may not be null.");
        // Every element is checked before any quad is built, so setQuadrilaterals runs only after
        // the check loop finishes.
        for (RectF rect : list) {
            ik.a(rect, "rects", "Annotation rectangles may not contain a null element");
        }
        cd properties = annotationProperties;
        ik.a((Object) list, "rects");
        ArrayList quads = new ArrayList(list.size());
        for (RectF rect : list) {
            ik.a(rect, "rect");
            float left = rect.left;
            float top = rect.top;
            float right = rect.right;
            float bottom = rect.bottom;
            // Corner order is top-left, top-right, bottom-left, bottom-right. Example: RectF(0,
            // 10, 20, 30) becomes the points (0,10), (20,10), (0,30), (20,30).
            quads.add(new rk(left, top, right, top, left, bottom, right, bottom));
        }
        properties.setQuadrilaterals(quads);
    }

    RectAnnotationBase(q1 source, boolean flag) {
        super(source, flag);
    }
}
