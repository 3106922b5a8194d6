/*
 * Reports whether the device's API level is at most Lollipop MR1.
 */
package o;

import android.os.Build;

public class ApiLevelChecks implements DeviceQuirk {
  public static boolean isAtMostLollipopMr1() {
    return Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1;
  }
}
