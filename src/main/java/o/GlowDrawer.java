/*
 * Holds paints, a path and three alpha variants of one base color for drawing a glow. setColor
 * refreshes the variants and the color paint. The static arrays supply gradient positions for
 * three or four stops, and the color arrays are sized to match and start zeroed.
 */
package o;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import androidx.core.graphics.ColorUtils;

public final class GlowDrawer {
    public static final int[] threeStopColors = new int[3];
    public static final float[] threeStopPositions = {0.0f, 0.5f, 1.0f};
    public static final int[] fourStopColors = new int[4];
    /**
     * The first two positions are both 0.0, so the four-stop gradient has two stops at the start.
     */
    public static final float[] fourStopPositions = {0.0f, 0.0f, 0.5f, 1.0f};
    public int colorLow;
    public int colorMid;
    public int colorHigh;
    public final Path path = new Path();
    public Paint clearPaint = new Paint();
    public final Paint colorPaint = new Paint();
    public final Paint fillPaint;
    public final Paint secondaryPaint;

    private GlowDrawer(byte b) {
        // Opaque black is set before fillPaint exists, so only colorPaint receives it.
        setColor(Color.BLACK);
        clearPaint.setColor(Color.TRANSPARENT);
        // Dithering is enabled on the fill paint, and secondaryPaint copies this flag and the fill
        // style through the Paint copy constructor.
        this.fillPaint = new Paint(Paint.DITHER_FLAG);
        this.fillPaint.setStyle(Paint.Style.FILL);
        this.secondaryPaint = new Paint(this.fillPaint);
    }

    public GlowDrawer() {
        this((byte) 0);
    }

    // Derives three variants of the color with alpha values 68, 20 and 0.
    public final void setColor(int color) {
        // ColorUtils replaces only the alpha byte, so opaque red 0xFFFF0000 becomes 0x44FF0000,
        // 0x14FF0000 and 0x00FF0000.
        this.colorHigh = ColorUtils.setAlphaComponent(color, 68);
        this.colorMid = ColorUtils.setAlphaComponent(color, 20);
        this.colorLow = ColorUtils.setAlphaComponent(color, 0);
        this.colorPaint.setColor(this.colorHigh);
    }
}
