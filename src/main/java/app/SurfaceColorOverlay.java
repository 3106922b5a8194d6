/*
 * Tints colors by elevation using theme values read once in the constructor: an enabled flag, a
 * base color, an overlay color and the surface color, plus the display density. overlayIfSurface
 * tints only when the flag is set and the color's opaque form equals the surface color. overlay
 * blends the base color, its alpha scaled by an elevation fraction, over the opaque color, adds
 * the overlay color at alpha 5, and restores the input alpha.
 */
package app;

import android.content.Context;
import android.graphics.Color;

public final class SurfaceColorOverlay {
    private static final int OVERLAY_ALPHA = (int) Math.round(5.1000000000000005);
    public final boolean enabled;
    private final int baseColor;
    private final int overlayColor;
    public final int channel;
    private final float scale;

    public SurfaceColorOverlay(Context context) {
        boolean isEnabled = ThemeBooleans.INSTANCE.resolve(context, 2130968959, false);
        int base = ThemeColors.resolve(context, 2130968958, 0);
        int overlay = ThemeColors.resolve(context, 2130968957, 0);
        int surface = ThemeColors.resolve(context, 2130968833, 0);
        float density = context.getResources().getDisplayMetrics().density;
        this.enabled = isEnabled;
        this.baseColor = base;
        this.overlayColor = overlay;
        this.channel = surface;
        this.scale = density;
    }

    private SurfaceColorOverlay(boolean enabled, int baseColor, int overlayColor, int channel, float scale) {
        this.enabled = enabled;
        this.baseColor = baseColor;
        this.overlayColor = overlayColor;
        this.channel = channel;
        this.scale = scale;
    }

    // Overlays only colors whose opaque form equals the surface color
    public final int overlayIfSurface(int color, float elevation) {
        if (this.enabled && ColorMath.setAlpha(color, 255) == this.channel) {
            return overlay(color, elevation);
        }
        return color;
    }

    public final int overlay(int color, float elevation) {
        float density = this.scale;
        // The fraction is (4.5 * ln(1 + elevation / density) + 2) / 100, capped at 1. When
        // elevation equals density it is (4.5 * 0.693 + 2) / 100, about 0.051. It is zero when
        // either value is not positive.
        float fraction = (density <= 0.0f || elevation <= 0.0f) ? 0.0f : Math.min(((((float) Math.log1p((double) (elevation / density))) * 4.5f) + 2.0f) / 100.0f, 1.0f);
        int alpha = Color.alpha(color);
        int opaque = ColorMath.setAlpha(color, 255);
        int result = ColorMath.blend(ColorMath.setAlpha(this.baseColor, Math.round(((float) Color.alpha(this.baseColor)) * fraction)), opaque);
        if (fraction > 0.0f && this.overlayColor != 0) {
            result = ColorMath.blend(ColorMath.setAlpha(this.overlayColor, OVERLAY_ALPHA), result);
        }
        return ColorMath.setAlpha(result, alpha);
    }
}
