/*
 * Line annotation whose two endpoints are stored under property key 100 as an outer list holding
 * one two-point list. The constructor and setPoints write that structure, and getPoints reads it
 * back as fresh PointF copies, falling back to zero points when the data is absent or short.
 * setPoints also syncs the attached native object, and getCopy rebuilds from copied properties.
 */
package o;

import android.graphics.PointF;

import com.pspdfkit.annotations.LineEndType;
import com.pspdfkit.internal.ik;
import com.pspdfkit.internal.q1;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LineAnnotation extends LineEndsAnnotation {
    public LineAnnotation(int pageIndex, PointF p1, PointF p2) {
        super(pageIndex);
        ik.a(p1, "point1");
        ik.a(p2, "point2");
        propertyManager.a(100, createPointLists(p1, p2));
    }

    /**
     * Wraps the pair in a one-element outer list, so (0,0) and (10,5) become [[(0,0),(10,5)]]; the
     * given PointF objects are stored as they are.
     */
    static List<List<PointF>> createPointLists(PointF p1, PointF p2) {
        List<List<PointF>> points = new ArrayList<>(1);
        List<PointF> line = new ArrayList<>(2);
        line.add(p1);
        line.add(p2);
        points.add(line);
        return points;
    }

    public final void setPoints(PointF p1, PointF p2) {
        ik.a(p1, "point1", "Points may not be null.");
        ik.a(p2, "point2", "Points may not be null.");

        propertyManager.a(100, createPointLists(p1, p2));
        // Runs after the property write so the native side receives the new points.
        internalState.synchronizeToNativeObjectIfAttached(true, true);
    }

    @Override
    public final com.pspdfkit.annotations.AnnotationType getType() {
        return com.pspdfkit.annotations.AnnotationType.LINE;
    }

    @Override
    final List<PointF> getPointsAsList() {
        ValuePair<PointF, PointF> pointFPointFPair = getPoints();
        return Arrays.asList(pointFPointFPair.first, pointFPointFPair.second);
    }

    public final ValuePair<PointF, PointF> getPoints() {
        List<List<PointF>> allPoints = propertyManager.a(100, ArrayList.class);
        // Missing or empty data gives two zero points instead of null.
        if (allPoints == null || allPoints.size() == 0) {
            return new ValuePair<>(new PointF(), new PointF());
        }

        List<PointF> points = allPoints.get(0);

        // An inner list with fewer than two points also gives zero points; any points after the
        // second are ignored.
        if (points.size() < 2) {
            return new ValuePair<>(new PointF(), new PointF());
        }
        // Returns new PointF instances, so callers changing them leave the stored points
        // untouched.
        return new ValuePair<>(new PointF(points.get(0).x, points.get(0).y),
                new PointF(points.get(1).x, points.get(1).y));
    }

    @Override 
    public final ValuePair<LineEndType, LineEndType> getLineEnds() {
        return super.getLineEnds();
    }

    @Override 
    public final void setLineEnds(LineEndType lineEnd1, LineEndType lineEnd2) {
        super.setLineEnds(lineEnd1, lineEnd2);
    }
    
    public LineAnnotation(q1 properties, boolean isCopy) {
        super(properties, isCopy);
    }

    @Override 
    final BaseAnnotation getCopy() {
        // Builds the copy with isCopy set to true around a new q1 of this annotation's properties,
        // then calls prepareForCopy on the new instance's state.
        final LineAnnotation line = new LineAnnotation(new q1(internalState.getProperties()), true);
        line.internalState.prepareForCopy();
        return line;
    }
}
