/*
 * Device quirk helpers: one filters out a specific camera config option, the other detects two
 * phone models by brand and model.
 */
package o;

import android.os.Build;

import androidx.camera.core.impl.Config;

public final class HuaweiDeviceQuirk implements DeviceQuirk {
    /**
     * Returns false only for CameraConfigOptions.FILTERED_OPTION, compared by reference.
     */
    public static boolean isValid(Config.Option<?> option) {
        return option != CameraConfigOptions.FILTERED_OPTION;
    }

    // True on the Huawei SNE-LX1 and the Honor STK-LX1.
    public static boolean isProblemDevice() {
        String model = Build.MODEL;
        String brand = Build.BRAND;
        return (("HUAWEI".equalsIgnoreCase(brand) && "SNE-LX1".equalsIgnoreCase(model)) || ("HONOR".equalsIgnoreCase(brand) && "STK-LX1".equalsIgnoreCase(model)));
    }
}
