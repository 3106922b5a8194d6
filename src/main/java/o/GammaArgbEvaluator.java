/*
 * Offers one shared evaluator instance. Its evaluate method unboxes the start and end colors and
 * passes them to evaluateGamma, which returns the blended color as a packed ARGB int.
 */
package o;

import android.animation.TypeEvaluator;

// Interpolates ARGB colors with the color channels blended in linear (gamma 2.2) space.
public final class GammaArgbEvaluator implements TypeEvaluator {
    public static final GammaArgbEvaluator INSTANCE = new GammaArgbEvaluator();

    @Override // android.animation.TypeEvaluator
    public final Object evaluate(float fraction, Object startValue, Object endValue) {
        // Both values must be Integer colors, or the casts throw ClassCastException.
        return evaluateGamma(fraction, (Integer) startValue, (Integer) endValue);
    }

    public static Integer evaluateGamma(float fraction, Integer startValue, Integer endValue) {
        int startColor = startValue.intValue();
        // The unsigned shift reads alpha as 0 to 255, and alpha is blended linearly without any
        // gamma step.
        float startAlpha = (startColor >>> 24) / 255.0f;
        int endColor = endValue.intValue();
        float startRed = (float) Math.pow(((startColor >> 16) & 255) / 255.0f, 2.2d);
        float startGreen = (float) Math.pow(((startColor >> 8) & 255) / 255.0f, 2.2d);
        float startBlue = (float) Math.pow((startColor & 255) / 255.0f, 2.2d);
        float endRed = (float) Math.pow(((endColor >> 16) & 255) / 255.0f, 2.2d);
        float endGreen = (float) Math.pow(((endColor >> 8) & 255) / 255.0f, 2.2d);
        float endBlue = (float) Math.pow((endColor & 255) / 255.0f, 2.2d);
        // 0.4545… is 1/2.2, which turns the blended linear value back into gamma space. For
        // example, reds 0 and 255 at fraction 0.5 give 0.5 linear, then 0.73, so 186 rather than
        // 128.
        float red = (float) Math.pow(startRed + (endRed - startRed) * fraction, 0.45454545454545453d);
        float green = (float) Math.pow(startGreen + (endGreen - startGreen) * fraction, 0.45454545454545453d);
        float blue = (float) Math.pow(startBlue + (endBlue - startBlue) * fraction, 0.45454545454545453d);
        return Math.round((startAlpha + ((endColor >>> 24) / 255.0f - startAlpha) * fraction) * 255.0f) << 24
                | Math.round(red * 255.0f) << 16
                | Math.round(green * 255.0f) << 8
                | Math.round(blue * 255.0f);
    }
}
