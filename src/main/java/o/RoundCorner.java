/*
 * Draws a rounded corner as a 90-degree arc from 180 degrees, on an oval whose width and height
 * are twice radius times scale.
 */
package o;

public final class RoundCorner extends CornerShape {
    float size = -1.0f;

    @Override
    public final void drawCorner(CornerPath path, float angle, float scale, float radius) {
        float offset = radius * scale;
        path.begin(0.0f, offset, 180.0f, 90.0f);
        float diameter = 2.0f * radius * scale;
        path.addArc(0.0f, 0.0f, diameter, diameter, 180.0f, 90.0f);
    }
}
