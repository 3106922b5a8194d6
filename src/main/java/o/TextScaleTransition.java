/*
 * Records a TextView's horizontal scale in the start and end value maps and animates between the
 * two, with ScaleUpdateListener driving both axes.
 */
package o;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Map;

public final class TextScaleTransition extends getDialog {
    private static final String PROPNAME_SCALE = "android:textscale:scale";

    @Override
    public final void IconCompatParcelizer(getTheme theme) {
        captureScale(theme);
    }

    @Override
    public final void write(getTheme theme) {
        captureScale(theme);
    }

    /**
     * Only TextView targets get an entry; in the animator step, a missing entry counts as scale 1.
     */
    private static void captureScale(getTheme theme) {
        if (theme.AudioAttributesCompatParcelizer instanceof TextView) {
            final TextView textview = (TextView) theme.AudioAttributesCompatParcelizer;
            // Only scaleX is stored; the listener later writes the same value to both axes.
            theme.RemoteActionCompatParcelizer.put(PROPNAME_SCALE, textview.getScaleX());
        }
    }

    @Override
    public final Animator IconCompatParcelizer(ViewGroup viewGroup, getTheme startValues, getTheme endValues) {
        ValueAnimator valueanimator = null;
        if (startValues != null && endValues != null) {
            // The loop body returns on every path, so it runs at most once and acts as an if.
            while (((startValues.AudioAttributesCompatParcelizer instanceof TextView)) && ((endValues.AudioAttributesCompatParcelizer instanceof TextView))) {
                TextView view = (TextView) endValues.AudioAttributesCompatParcelizer;
                Map<String, Object> startVals = startValues.RemoteActionCompatParcelizer;
                Map<String, Object> endVals = endValues.RemoteActionCompatParcelizer;
                float oldScale = startVals.get(PROPNAME_SCALE) != null ? ((Float) startVals.get(PROPNAME_SCALE)).floatValue() : 1.0F;
                float newScale = endVals.get(PROPNAME_SCALE) != null ? ((Float) endVals.get(PROPNAME_SCALE)).floatValue() : 1.0F;
                // No animator is made when the scales match, for example when both are missing and
                // default to 1.
                if (oldScale == newScale) {
                    return null;
                }
                valueanimator = ValueAnimator.ofFloat(oldScale, newScale);
                valueanimator.addUpdateListener(new ScaleUpdateListener(view));
                return valueanimator;
            }
        }
        return valueanimator;
    }
}
