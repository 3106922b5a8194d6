/*
 * Describes a polygon annotation to create on one page. The constructor stores the point list in
 * the inherited properties. Line ends are fixed to none at both ends, and copying rebuilds the
 * request from the current annotation's properties.
 */
package o;

import android.graphics.PointF;

import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.annotations.LineEndType;
import com.pspdfkit.internal.ik;
import com.pspdfkit.internal.q1;

import java.util.List;

/**
 * A request to create a {@link com.pspdfkit.annotations.PolygonAnnotation} on the specified page.
 */
public class PolygonAnnotationRequest extends LineEndAnnotationRequest {
    /** Creates a new request for a polygon annotation on the specified page. */
    public PolygonAnnotationRequest(int pageIndex, List<PointF> points) {
        super(pageIndex);
        ik.a((Object) points, "points");
        // The points go under property key 103 of the inherited properties, so the annotation
        // built from this request reads them from there.
        properties.a(103, points);
    }

    @Override
    public final AnnotationType getType() {
        return AnnotationType.POLYGON;
    }

    @Override
    protected final LineEndTypePair<LineEndType, LineEndType> getLineEndTypes() {
        // A polygon is closed, so it has no start or end to decorate.
        return LineEndTypePair.of(LineEndType.NONE, LineEndType.NONE);
    }

    @Override
    final AnnotationRequest copy() {
        // The copy gets a properties object built from this annotation's properties and is flagged
        // as a copy. Its annotation is then prepared for copying.
        AnnotationRequest copy = new PolygonAnnotationRequest(new q1(annotation.getProperties()), true);
        copy.annotation.prepareForCopy();
        return copy;
    }

    public PolygonAnnotationRequest(q1 properties, boolean isCopy) {
        super(properties, isCopy);
    }
}
