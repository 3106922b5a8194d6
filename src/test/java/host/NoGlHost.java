package host;

import com.prirero.android.helpers.ThemeHelper;

import java.lang.reflect.Field;

/**
 * Robolectric, the app's host in tests, has no EGL library, so the theme's query of the GPU's
 * largest texture fails to link there. Tests that show themed screens first record the answer
 * that a device without a GL display gives (0: no limit), so the query isn't made.
 */
public final class NoGlHost {

    private NoGlHost() {
    }

    public static void apply() throws ReflectiveOperationException {
        Field maxTextureSize = ThemeHelper.class.getDeclaredField("maxTextureSize");
        maxTextureSize.setAccessible(true);
        maxTextureSize.set(null, 0);
    }
}
