/*
 * Reads and writes a compound button's tint and button drawable across Android versions. On
 * Lollipop and later, tint calls go to the platform button methods. On older versions they go only
 * to buttons that implement TintableCompoundButton. Any other button ignores the tint setters, and
 * the tint getter returns null for it. The drawable getter uses the platform method from
 * Marshmallow on and otherwise reads a private field through reflection, caching the lookup in
 * static fields shared by all callers.
 */
package o;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.widget.CompoundButton;

import androidx.core.widget.TintableCompoundButton;

import java.lang.reflect.Field;

public final class CompoundButtonTintHelper {
    /**
     * Set once the reflective lookup has been tried, whether it found the field or not.
     */
    private static boolean sCheckedField;
    /**
     * Stays null if the lookup failed, and is set back to null after an access failure, so the
     * getter then returns null.
     */
    private static Field sButtonDrawableField;

    /**
     * Called only after an SDK check of at least Lollipop.
     */
    static class Api21Impl {
        static void setTintList(CompoundButton button, ColorStateList tintList) {
            button.setButtonTintList(tintList);
        }

        static ColorStateList getTintList(CompoundButton button) {
            return button.getButtonTintList();
        }

        static void setTintMode(CompoundButton button, PorterDuff.Mode tintMode) {
            button.setButtonTintMode(tintMode);
        }
    }

    /**
     * Called only after an SDK check of at least Marshmallow.
     */
    static class Api23Impl {
        static Drawable getButtonDrawable(CompoundButton button) {
            return button.getButtonDrawable();
        }
    }

    public static void setButtonTintList(CompoundButton button,
                                         ColorStateList tint) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Api21Impl.setTintList(button, tint);
        } else if (button instanceof TintableCompoundButton) {
            ((TintableCompoundButton) button).setSupportButtonTintList(tint);
        }
    }

    public static ColorStateList getButtonTintList(CompoundButton button) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return Api21Impl.getTintList(button);
        }
        if (button instanceof TintableCompoundButton) {
            return ((TintableCompoundButton) button).getSupportButtonTintList();
        }
        return null;
    }

    public static void setButtonTintMode(CompoundButton button,
                                         PorterDuff.Mode tintMode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Api21Impl.setTintMode(button, tintMode);
        } else if (button instanceof TintableCompoundButton) {
            ((TintableCompoundButton) button).setSupportButtonTintMode(tintMode);
        }
    }

    public static Drawable getButtonDrawable(CompoundButton button) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return Api23Impl.getButtonDrawable(button);
        }

        // The field lookup runs on the first pre-Marshmallow call only, and later calls reuse the
        // result.
        if (!sCheckedField) {
            try {
                sButtonDrawableField = CompoundButton.class.getDeclaredField("mButtonDrawable");
                sButtonDrawableField.setAccessible(true);
            } catch (NoSuchFieldException e) {
                // Failed to retrieve mButtonDrawable field
            }
            // Set outside the try block, so a missing field is not looked up again.
            sCheckedField = true;
        }

        if (sButtonDrawableField != null) {
            try {
                return (Drawable) sButtonDrawableField.get(button);
            } catch (IllegalAccessException e) {
                // Failed to get button drawable via reflection
                sButtonDrawableField = null;
            }
        }

        return null;
    }
}
