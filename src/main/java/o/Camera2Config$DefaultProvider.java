/*
 * Quirk that applies to exactly one isOverflowMenuShowing constant, whatever the device. The
 * static helper separately reports whether the build is either of two Huawei models.
 */
package o;

import android.os.Build;

public class Camera2Config$DefaultProvider implements SystemInfo$BatteryStatus$Companion {
    @Override
    public final boolean appliesTo(isOverflowMenuShowing isoverflowmenushowing) {
        return isoverflowmenushowing == isOverflowMenuShowing.MediaBrowserCompat$CustomActionResultReceiver;
    }

    public static boolean isHuaweiDevice() {
        // Brand and model are both compared ignoring case.
        return ("Huawei".equalsIgnoreCase(Build.BRAND) && "HMA-L29".equalsIgnoreCase(Build.MODEL)) || ("Huawei".equalsIgnoreCase(Build.BRAND) && "LYA-AL00".equalsIgnoreCase(Build.MODEL));
    }
}
