/*
 * Reports whether a camera faces the front on a device whose build brand matches Samsung, ignoring
 * case.
 */
package o;

import android.hardware.camera2.CameraCharacteristics;
import android.os.Build;

public class SamsungFrontCamera implements CameraQuirk {
    public static boolean isSamsungFrontFacing(CameraCharacteristicsAccessor characteristics) {
        // lens facing 0 is the front camera
        return Build.BRAND.equalsIgnoreCase("SAMSUNG") && characteristics.get(CameraCharacteristics.LENS_FACING).intValue() == 0;
    }
}
