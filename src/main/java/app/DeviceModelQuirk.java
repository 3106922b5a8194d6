/*
 * Flags devices that need a workaround: only a GOOGLE brand device (any letter case) running below
 * API 23 whose model is NEXUS 4.
 */
package app;

import android.os.Build;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class DeviceModelQuirk implements Quirk {
    private static final List<String> AFFECTED_MODELS = Arrays.asList("NEXUS 4");

    public static boolean isAffected() {
        // The model is upper-cased with Locale.US, so a lower-case model still matches and the
        // device locale cannot change the comparison.
        return "GOOGLE".equalsIgnoreCase(Build.BRAND) && Build.VERSION.SDK_INT < 23 && AFFECTED_MODELS.contains(Build.MODEL.toUpperCase(Locale.US));
    }
}
