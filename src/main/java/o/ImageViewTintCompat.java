/*
 * Reads and sets an ImageView's image tint list and tint mode across API levels. From Lollipop on,
 * each call goes to the platform ImageView methods through Api21Impl; below that, only
 * TintableImageSourceView instances are reached, through their support methods. On exactly API 21,
 * both setters also re-apply the current drawable after changing the tint.
 */
package o;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.widget.ImageView;

import androidx.core.widget.TintableImageSourceView;

/**
 * Below API 21, tint applies only to views implementing TintableImageSourceView. Other views are
 * ignored and their getters return null.
 */
public class ImageViewTintCompat {
    /**
     * Every call into these wrappers sits behind an SDK_INT >= LOLLIPOP check in the outer
     * methods.
     */
    static class Api21Impl {
        static ColorStateList getImageTintList(ImageView imageView) {
            return imageView.getImageTintList();
        }

        static void setImageTintList(ImageView imageView, ColorStateList colorStateList) {
            imageView.setImageTintList(colorStateList);
        }

        static PorterDuff.Mode getImageTintMode(ImageView imageView) {
            return imageView.getImageTintMode();
        }

        static void setImageTintMode(ImageView imageView, PorterDuff.Mode mode) {
            imageView.setImageTintMode(mode);
        }
    }

    public static ColorStateList getTintList(ImageView imageView) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return Api21Impl.getImageTintList(imageView);
        }
        return imageView instanceof TintableImageSourceView ? ((TintableImageSourceView) imageView).getSupportImageTintList() : null;
    }

    public static void setTintList(ImageView imageView, ColorStateList colorStateList) {
        // SDK_INT is read once and compared twice: any level from 21 up uses the platform setter,
        // and only level 21 also runs the re-apply step below.
        int i = Build.VERSION.SDK_INT;
        if (i >= Build.VERSION_CODES.LOLLIPOP) {
            Api21Impl.setImageTintList(imageView, colorStateList);
            if (i == Build.VERSION_CODES.LOLLIPOP) {
                // Re-applies the drawable so the new tint takes effect.
                Drawable drawable = imageView.getDrawable();
                // The drawable is re-applied only when one exists and the view reports a non-null
                // tint list after the set.
                if (drawable != null && Api21Impl.getImageTintList(imageView) != null) {
                    // A stateful drawable first gets the view's current drawable state, so the
                    // re-set drawable draws for states such as pressed or focused.
                    if (drawable.isStateful()) {
                        drawable.setState(imageView.getDrawableState());
                    }
                    imageView.setImageDrawable(drawable);
                    return;
                }
                return;
            }
            return;
        }
        if (imageView instanceof TintableImageSourceView) {
            ((TintableImageSourceView) imageView).setSupportImageTintList(colorStateList);
        }
    }

    public static PorterDuff.Mode getTintMode(ImageView imageView) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return Api21Impl.getImageTintMode(imageView);
        }
        return imageView instanceof TintableImageSourceView ? ((TintableImageSourceView) imageView).getSupportImageTintMode() : null;
    }

    public static void setTintMode(ImageView imageView, PorterDuff.Mode mode) {
        int i = Build.VERSION.SDK_INT;
        if (i >= Build.VERSION_CODES.LOLLIPOP) {
            Api21Impl.setImageTintMode(imageView, mode);
            if (i == Build.VERSION_CODES.LOLLIPOP) {
                // Re-applies the drawable so the new tint takes effect.
                Drawable drawable = imageView.getDrawable();
                // The check reads the tint list, not the mode, so on API 21 a mode change is
                // re-applied only while a tint list is set.
                if (drawable != null && Api21Impl.getImageTintList(imageView) != null) {
                    if (drawable.isStateful()) {
                        drawable.setState(imageView.getDrawableState());
                    }
                    imageView.setImageDrawable(drawable);
                    return;
                }
                return;
            }
            return;
        }
        if (imageView instanceof TintableImageSourceView) {
            ((TintableImageSourceView) imageView).setSupportImageTintMode(mode);
        }
    }
}
