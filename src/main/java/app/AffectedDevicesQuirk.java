package app;

import android.os.Build;

public final class AffectedDevicesQuirk implements Quirk {
    // True on the brand/model combinations this quirk applies to.
    public static boolean isAffectedDevice() {
        return "motorola".equalsIgnoreCase(Build.BRAND) && "MotoG3".equalsIgnoreCase(Build.MODEL) || "samsung".equalsIgnoreCase(Build.BRAND) && "".equalsIgnoreCase(Build.MODEL) || "samsung".equalsIgnoreCase(Build.BRAND) && "".equalsIgnoreCase(Build.MODEL);
    }
}
