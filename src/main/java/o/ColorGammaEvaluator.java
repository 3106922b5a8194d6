/*
 * Blends two packed ARGB integers for property animation by raising each RGB channel, scaled to
 * 0..1, to the power 2.2, interpolating there and encoding back with the 1/2.2 power, while alpha
 * is blended directly. One shared instance is handed out, since the evaluator keeps no state.
 */
package o;

import android.animation.TypeEvaluator;

public final class ColorGammaEvaluator implements TypeEvaluator {
    private static final ColorGammaEvaluator INSTANCE = new ColorGammaEvaluator();

    public static ColorGammaEvaluator getInstance() {
        return INSTANCE;
    }

    // Interpolates ARGB colors: RGB channels are blended in linear space (gamma 2.2), alpha linearly
    public final Object evaluate(float fraction, Object startValue, Object endValue) {
        int startColor = ((Integer) startValue).intValue();
        // The unsigned shift keeps alpha in 0..255 even when its top bit is set; the RGB channels
        // use a signed shift plus a 0xff mask instead.
        float startA = ((float) (startColor >>> 24)) / 255.0f;
        int endColor = ((Integer) endValue).intValue();
        float startR = (float) Math.pow((double) (((float) (startColor >> 16 & 0xff)) / 255.0f), 2.2d);
        float startG = (float) Math.pow((double) (((float) (startColor >> 8 & 0xff)) / 255.0f), 2.2d);
        float startB = (float) Math.pow((double) (((float) (startColor & 0xff)) / 255.0f), 2.2d);
        float endR = (float) Math.pow((double) (((float) (endColor >> 16 & 0xff)) / 255.0f), 2.2d);
        float endG = (float) Math.pow((double) (((float) (endColor >> 8 & 0xff)) / 255.0f), 2.2d);
        float endB = (float) Math.pow((double) (((float) (endColor & 0xff)) / 255.0f), 2.2d);
        // Example at fraction 0.5 from 0xFF000000 to 0xFFFFFFFF: each channel goes 0 to 1, the
        // midpoint is 0.5, and 0.5^(1/2.2) ≈ 0.73, which becomes 186 (0xBA), so the result is
        // 0xFFBABABA rather than the plain midpoint 0xFF808080.
        float red = (float) Math.pow((double) (startR + ((endR - startR) * fraction)), 0.45454545454545453d);
        float green = (float) Math.pow((double) (startG + ((endG - startG) * fraction)), 0.45454545454545453d);
        float blue = (float) Math.pow((double) (startB + ((endB - startB) * fraction)), 0.45454545454545453d);
        // For fractions between 0 and 1 each rounded channel stays in 0..255, so the shifted
        // fields do not overlap when OR-ed together.
        return Math.round((startA + ((((float) (endColor >>> 24)) / 255.0f - startA) * fraction)) * 255.0f) << 24
                | (Math.round(red * 255.0f) << 16) | (Math.round(green * 255.0f) << 8) | Math.round(blue * 255.0f);
    }
}
