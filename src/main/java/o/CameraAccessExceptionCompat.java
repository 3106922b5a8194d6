/*
 * Quirk that applies only on a Positivo Twist 2 Pro, with brand and model matched ignoring case,
 * and only for the AudioAttributesImplApi26Parcelizer constant.
 */
package o;

import android.os.Build;

public class CameraAccessExceptionCompat implements SystemInfo$BatteryStatus$Companion {
    @Override
    public final boolean appliesTo(isOverflowMenuShowing isoverflowmenushowing) {
        return isPositivoTwistTwoPro() && isoverflowmenushowing == isOverflowMenuShowing.AudioAttributesImplApi26Parcelizer;
    }

    public static boolean isPositivoTwistTwoPro() {
        return "positivo".equalsIgnoreCase(Build.BRAND) && "twist 2 pro".equalsIgnoreCase(Build.MODEL);
    }
}
