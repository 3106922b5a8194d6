/*
 * Sets the tint list and tint mode of a CheckedTextView's check mark and reads its drawable,
 * picking the code path by SDK level. Tinting goes through the platform setters from API 21 and
 * through TintableCheckedTextView below that. The drawable comes from the API 16 getter, or
 * otherwise from the private mCheckMarkDrawable field read by reflection, with the lookup cached
 * in static state.
 */
package o;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.widget.CheckedTextView;

import androidx.core.widget.TintableCheckedTextView;

import java.lang.reflect.Field;

public final class CheckMarkTintCompat {

    public static void setTintList(CheckedTextView view, ColorStateList tintList) {
        // From API 21 the platform view tints the check mark. Below that, only TintableCheckedTextView
        // views can, and other views ignore the call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Api21.setTintList(view, tintList);
        } else if (view instanceof TintableCheckedTextView) {
            ((TintableCheckedTextView) view).setSupportCheckMarkTintList(tintList);
        }
    }

    /**
     * Same dispatch as setTintList: below API 21, a view that is not a TintableCheckedTextView is
     * left unchanged.
     */
    public static void setTintMode(CheckedTextView view, PorterDuff.Mode tintMode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Api21.setTintMode(view, tintMode);
        } else if (view instanceof TintableCheckedTextView) {
            ((TintableCheckedTextView) view).setSupportCheckMarkTintMode(tintMode);
        }
    }

    /**
     * May return null below API 16 if the field cannot be found or read.
     */
    public static Drawable getCheckMarkDrawable(CheckedTextView view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            return Api16.getDrawable(view);
        } else {
            return ReflectiveCheckMark.getDrawable(view);
        }
    }

    /**
     * Holds the API 21 platform calls, reached only after the SDK check has passed.
     */
    static class Api21 {
        static void setTintList(CheckedTextView view, ColorStateList tintList) {
            view.setCheckMarkTintList(tintList);
        }

        static void setTintMode(CheckedTextView view, PorterDuff.Mode tintMode) {
            view.setCheckMarkTintMode(tintMode);
        }
    }

    static class Api16 {
        static Drawable getDrawable(CheckedTextView view) {
            return view.getCheckMarkDrawable();
        }
    }

    /**
     * Looks up the field once, caches it and reuses it on later calls; a null field means no
     * drawable can be read.
     */
    static class ReflectiveCheckMark {

        /**
         * Field used to access {@code CheckedTextView.mCheckMarkDrawable} on Android SDKs under 16.
         */
        private static Field checkMarkDrawableField;
        /**
         * Set even when the lookup fails, so a missing field is not searched for again on each
         * call.
         */
        private static boolean fetchedField;

        static Drawable getDrawable(CheckedTextView view) {
            if (!fetchedField) {
                try {
                    checkMarkDrawableField = CheckedTextView.class.getDeclaredField(
                            "mCheckMarkDrawable");
                    checkMarkDrawableField.setAccessible(true);
                } catch (NoSuchFieldException ignored) {
                    // Field stays unset, so no drawable is returned.
                }
                fetchedField = true;
            }
            // Reads the static once so the null check and the get use the same Field.
            final Field checkMarkDrawableField = ReflectiveCheckMark.checkMarkDrawableField;
            if (checkMarkDrawableField != null) {
                try {
                    return (Drawable) checkMarkDrawableField.get(view);
                } catch (IllegalAccessException ignored) {
                    // Stop using the field after an access failure.
                    ReflectiveCheckMark.checkMarkDrawableField = null;
                }
            }
            // Reached when the field was never found or an access failure has cleared it.
            return null;
        }
    }
}
