/*
 * Reports whether camera characteristics give the legacy hardware level; a missing level counts as
 * not legacy.
 */
package o;

import android.hardware.camera2.CameraCharacteristics;

public class CameraHardwareLevel implements CameraQuirk {
   public static boolean isLegacyHardwareLevel(CameraCharacteristicsWrapper characteristics) {
      Integer level = (Integer)characteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);
      // 2 is INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY
      return level != null && level == 2;
   }
}
