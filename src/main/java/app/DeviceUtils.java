/*
 * Static helpers for the device and display: pixel conversion, build and OS strings, camera and
 * fingerprint checks, showing and hiding the soft keyboard, orientation, secure windows and the
 * current language. Display metrics and density are read once, when the class loads, from the
 * MainApplication instance, which must already be set by then. The locale and the normalized
 * language code are cached lazily in static fields shared by getLocale, getLanguage,
 * getLanguageCodeCached and getCurrentLanguage. They stay fixed until resetCache clears them.
 */
package app;

import o.MainApplication;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import java.util.Locale;

public final class DeviceUtils {
    /**
     * Assigned only in the static block, so later configuration changes never update it.
     */
    private static float density;
    private static DisplayMetrics displayMetrics;
    /**
     * Normalized language code, filled by getLanguage or getLanguageCodeCached.
     */
    private static String cachedLanguageCode = null;
    private static Locale cachedLocale = null;
    /**
     * Copy of cachedLanguageCode used only by getLanguageCodeCached; resetCache clears both.
     */
    private static String cachedLanguage = null;
    /**
     * Must be non-null when the class loads, because the static block below dereferences it.
     */
    private static MainApplication application = MainApplication.instance;

    static {
        DisplayMetrics metrics = application.getApplicationContext().getResources().getDisplayMetrics();
        displayMetrics = metrics;
        density = metrics.density;
    }

    public static float dpToPx(float dp) {
        // For example at density 2.0, 10 dp gives 20 px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics);
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getDeviceName() {
        StringBuilder sb = new StringBuilder();
        sb.append(Build.MANUFACTURER);
        sb.append(" ");
        sb.append(Build.MODEL);
        return sb.toString();
    }

    /**
     * Needs at least one camera id from CameraManager and also the FEATURE_CAMERA system feature.
     * With no camera ids, the package manager is never asked.
     */
    public static boolean hasCamera(Context context) {
        PackageManager packageManager = context.getPackageManager();
        if (getCameraCount(context) > 0) {
            return packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA);
        }
        return false;
    }

    /**
     * A CameraAccessException is counted as zero cameras.
     */
    private static int getCameraCount(Context context) {
        CameraManager cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        try {
            return cameraManager.getCameraIdList().length;
        } catch (CameraAccessException e) {
            return 0;
        }
    }

    /**
     * Does nothing when either context or view is null.
     */
    public static void showKeyboard(Context context, final View view) {
        if (context != null && view != null) {
            final InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            // A view not yet active for input is retried after a delay instead.
            if (inputMethodManager.isActive(view)) {
                inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_FORCED);
            } else {
                showKeyboardDelayed(context, view);
            }
        }
    }

    /**
     * Posts the request to the view 500 ms later without checking isActive again, so it runs once
     * whatever the view's state is by then.
     */
    public static void showKeyboardDelayed(Context context, final View view) {
        if (context != null && view != null) {
            final InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            view.postDelayed(new Runnable() {
                public void run() {
                    inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_FORCED);
                }
            }, 500);
        }
    }

    /**
     * Flag 0 hides the keyboard with no extra conditions. Null context or view means nothing
     * happens.
     */
    public static void hideKeyboard(Context context, View view) {
        if (context != null && view != null) {
            ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static boolean isAtLeastMarshmallow() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static boolean isAtLeastOreo() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    public static boolean isAtLeastQ() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    public static boolean isAtLeastTiramisu() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
    }

    /**
     * API levels 21 to 28 map to a fixed major.minor string, so API 28 gives "9.0". Any other
     * level, for example 33, returns Build.VERSION.RELEASE as is.
     */
    public static String getOsVersion() {
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt == 21) {
            return "5.0";
        }
        if (sdkInt == 22) {
            return "5.1";
        }
        if (sdkInt == 23) {
            return "6.0";
        }
        if (sdkInt == 24) {
            return "7.0";
        }
        if (sdkInt == 25) {
            return "7.1";
        }
        if (sdkInt == 26) {
            return "8.0";
        }
        if (sdkInt == 27) {
            return "8.1";
        }
        if (sdkInt == 28) {
            return "9.0";
        }
        return Build.VERSION.RELEASE;
    }

    /**
     * Returns false below API 23 and when the fingerprint service is unavailable. Otherwise it
     * reports whether the hardware is detected.
     */
    public static boolean hasFingerprintSensor(Context context) throws SecurityException {
        boolean detected = false;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        FingerprintManager fingerprintManager = (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
        if (fingerprintManager != null) {
            detected = fingerprintManager.isHardwareDetected();
        }
        return detected;
    }

    // Maps legacy language codes to their current form.
    private static String normalizeLanguage(String code) {
        // The string switch compares hashCode first and then equals, and match stays 65535 when
        // nothing matched. For example "IW" lowercases to "iw" and returns "he", while "en" is
        // returned unchanged.
        String language = code.toLowerCase().intern();
        char match = 65535;
        switch (language.hashCode()) {
            case 3365:
                if (language.equals("in")) {
                    match = 0;
                    break;
                }
                break;
            case 3374:
                if (language.equals("iw")) {
                    match = 1;
                    break;
                }
                break;
            case 3391:
                if (language.equals("ji")) {
                    match = 2;
                    break;
                }
                break;
        }
        if (match == 0) {
            return "id";
        }
        if (match == 1) {
            return "he";
        }
        if (match != 2) {
            return language;
        }
        return "yi";
    }

    /**
     * Locale.getDefault is read once, so a later change to the default is seen only after
     * resetCache.
     */
    public static Locale getLocale() {
        if (cachedLocale == null) {
            cachedLocale = Locale.getDefault();
        }
        return cachedLocale;
    }

    /**
     * Also fills cachedLocale and cachedLanguageCode on the way, so this method and getLanguage
     * return the same normalized value, for example "id" for a default language of "in".
     */
    public static String getLanguageCodeCached() {
        if (cachedLanguage == null) {
            if (cachedLanguageCode == null) {
                if (cachedLocale == null) {
                    cachedLocale = Locale.getDefault();
                }
                cachedLanguageCode = normalizeLanguage(cachedLocale.getLanguage());
            }
            cachedLanguage = cachedLanguageCode;
        }
        return cachedLanguage;
    }

    public static String getLanguage() {
        if (cachedLanguageCode == null) {
            if (cachedLocale == null) {
                cachedLocale = Locale.getDefault();
            }
            cachedLanguageCode = normalizeLanguage(cachedLocale.getLanguage());
        }
        return cachedLanguageCode;
    }

    public static void resetCache() {
        cachedLanguageCode = null;
        cachedLocale = null;
        cachedLanguage = null;
    }

    /**
     * Skips normalizeLanguage, so a legacy code such as "iw" is returned unchanged, unlike from
     * getLanguage.
     */
    public static String getCurrentLanguage() {
        if (cachedLocale == null) {
            cachedLocale = Locale.getDefault();
        }
        return cachedLocale.getLanguage();
    }

    /**
     * Uses the density captured at class load; for example 3 at density 1.5 gives 4.5.
     */
    public static float scaleByDensity(float value) {
        return density * value;
    }

    /**
     * Width in pixels of the activity's default display, measured fresh on each call instead of
     * taken from the cached metrics.
     */
    public static int getScreenWidth(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    /**
     * Any orientation other than ORIENTATION_LANDSCAPE, including undefined, gives false.
     */
    public static Boolean isLandscape() {
        // Read from the application's configuration rather than an activity's.
        return Boolean.valueOf(Configuration.ORIENTATION_LANDSCAPE == application.getResources().getConfiguration().orientation);
    }

    public static String getPlatformName() {
        return "android";
    }

    // Marks the window as secure so its content cannot be captured.
    public static void enableSecureFlag(Activity activity) {
        if (activity != null) {
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
    }

    /**
     * The window token comes from the focused view, so with no focus nothing is hidden.
     */
    public static void hideKeyboardFromActivity(Activity activity) {
        if (activity != null && activity.getCurrentFocus() != null) {
            View currentFocus = activity.getCurrentFocus();
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
        }
    }
}
