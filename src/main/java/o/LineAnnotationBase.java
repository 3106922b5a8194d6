/*
 * Base for annotations built from a list of points with an end type at each end, kept in
 * properties under keys 103 and 102, with a float under 101. A bounding-box change moves the
 * points into the new box, and getSize grows a 128 by 128 default so the first and last end shapes
 * fit.
 */
package o;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;

import com.pspdfkit.annotations.LineEndType;
import com.pspdfkit.internal.ik;
import com.pspdfkit.internal.q1;
import com.pspdfkit.internal.tm;
import com.pspdfkit.internal.wp;
import com.pspdfkit.utils.Size;

import java.util.ArrayList;
import java.util.List;

public abstract class LineAnnotationBase extends AnnotationBase {
    private static final Size DEFAULT_SIZE = new Size(128.0f, 128.0f);

    @Override
    public final void onBoundingBoxChanged(RectF rectF, RectF rectF2) {
        super.onBoundingBoxChanged(rectF, rectF2);
        // Half of tm.a's value for this annotation; both boxes are narrowed by it and heightened
        // by it only while the matrix is computed, then restored. With 4, a box 0..100 wide is
        // taken as 2..98 and reaches 2 further up and down.
        float halfExtent = tm.a(this) / 2.0f;
        rectF.inset(halfExtent, -halfExtent);
        rectF2.inset(halfExtent, -halfExtent);
        Matrix matrix = wp.a(rectF, rectF2);
        rectF.inset(-halfExtent, halfExtent);
        rectF2.inset(-halfExtent, halfExtent);
        // An unchanged box, or no points, leaves the stored points as they are.
        if (matrix.isIdentity()) {
            return;
        }
        List<PointF> points = getPoints();
        if (points == null || points.isEmpty()) {
            return;
        }
        // Moves copies of the points along with the box.
        List<PointF> arrayList = new ArrayList<>(points.size());
        for (PointF pointF : points) {
            arrayList.add(new PointF(pointF.x, pointF.y));
        }
        wp.a(arrayList, matrix);
        internal.setPointsWithoutCoreSync(arrayList);
    }

    @Override
    public final Size getSize() {
        ValuePair lineEnds = getLineEnds();
        List<PointF> points = getPoints();
        // With fewer than two points no end direction exists, so the default is returned.
        if (points == null || points.size() < 2) {
            return DEFAULT_SIZE;
        }
        // One and a half times tm.a's value; with 4 this is 6, which the 128 default outweighs.
        float minExtent = tm.a(this) / 2.0f * 3.0f;
        Size size = DEFAULT_SIZE;
        float max = Math.max(size.width, minExtent);
        float max2 = Math.max(size.height, minExtent);
        float floatValue = this.properties.a(101, 1.0f).floatValue();
        if (lineEnds.first != LineEndType.NONE) {
            RectF endBounds = tm.a(points.get(0), points.get(1), (LineEndType) lineEnds.first, floatValue);
            endBounds.sort();
            max = Math.max(max, endBounds.width());
            max2 = Math.max(max2, endBounds.height());
        }
        if (lineEnds.second != LineEndType.NONE) {
            // The last end is measured from the last point back toward the one before it,
            // mirroring the first end.
            RectF endBounds2 = tm.a(points.get(points.size() - 1), points.get(points.size() - 2), (LineEndType) lineEnds.second, floatValue);
            endBounds2.sort();
            max = Math.max(max, endBounds2.width());
            max2 = Math.max(max2, endBounds2.height());
        }
        return new Size(max, max2);
    }

    public List<PointF> getPoints() {
        List<PointF> list = (List) this.properties.a(103, List.class);
        // A missing list yields a fresh empty list that is not stored, so adding to it changes
        // nothing.
        return list == null ? new ArrayList() : list;
    }

    LineAnnotationBase(int internalType) {
        super(internalType);
    }

    LineAnnotationBase(q1 internal, boolean immutable) {
        super(internal, immutable);
    }

    protected void setLineEnds(LineEndType lineEndType, LineEndType lineEndType2) {
        ik.a(lineEndType, "lineEnd1", "Line ends may not be null.");
        ik.a(lineEndType, "lineEnd2", "Line ends may not be null.");
        ArrayList arrayList = new ArrayList(2);
        arrayList.add(lineEndType);
        arrayList.add(lineEndType2);
        this.properties.a(102, arrayList);
        internal.synchronizeToNativeObjectIfAttached();
    }

    protected ValuePair<LineEndType, LineEndType> getLineEnds() {
        List list = (List) this.properties.a(102, ArrayList.class);
        // No stored list means NONE at both ends; a one-item list gives NONE for the second.
        return (list == null || list.size() == 0) ? new ValuePair<>(LineEndType.NONE, LineEndType.NONE) : new ValuePair<>((LineEndType) list.get(0), list.size() > 1 ? (LineEndType) list.get(1) : LineEndType.NONE);
    }
}
