/*
 * Reports whether the device runs Android API level 23 or lower.
 */
package app;

import android.os.Build;

public class ApiUtils implements PlatformCheck {
	public static boolean isBeforeNougat() {
		return Build.VERSION.SDK_INT <= 23; // Nougat == 24
	}
}
