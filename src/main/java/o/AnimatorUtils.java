/*
 * Reads the animator duration scale setting, choosing the settings table by API level, with 1 as
 * the default.
 */
package o;

import android.content.ContentResolver;
import android.os.Build;
import android.provider.Settings;

public class AnimatorUtils {

  public static float getAnimatorDurationScale(ContentResolver contentResolver) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
      return Settings.Global.getFloat(contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 1);
    } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN) {
      // API 16 keeps this setting in the System table instead.
      return Settings.System.getFloat(contentResolver, Settings.System.ANIMATOR_DURATION_SCALE, 1);
    } else {
      return 1;
    }
  }
}
