/*
 * Device quirk that applies only to preview and capture outputs, and only on one brand and model
 * read from Build.
 */
package app;

import android.os.Build;

public class J400gDeviceQuirk implements DeviceQuirk {
    public static boolean isAffectedDevice() {
        return "Samsung".equalsIgnoreCase(Build.BRAND) && "SM-J400G".equalsIgnoreCase(Build.MODEL);
    }

    @Override
    public final boolean appliesTo(OutputType type) {
        // Same case-insensitive brand and model test as isAffectedDevice; any other OutputType
        // returns false even on the matching device.
        boolean isDevice = "Samsung".equalsIgnoreCase(Build.BRAND) && "SM-J400G".equalsIgnoreCase(Build.MODEL);
        if (isDevice && (type == OutputType.PREVIEW || type == OutputType.CAPTURE)) {
            return true;
        }
        return false;
    }
}
