/*
 * ImageView that applies support background and image tints through two helpers created in the
 * constructor. Each image or background setter runs the view's own logic first and then lets the
 * matching helper reapply its tint, and drawable state changes refresh both. A flag records
 * whether a caller has set an explicit image level. After that, new drawables keep the set level
 * instead of the level captured from each drawable.
 */
package o;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatBackgroundHelper;

public class TintImageView extends ImageView implements BackgroundTintable, ImageTintable {
    private final AppCompatBackgroundHelper mBackgroundTintHelper;
    /**
     * Turns true on the first setImageLevel call and is never cleared in this class; while it is
     * false, each new drawable's own level is stored and then reapplied.
     */
    private boolean mHasLevel;
    private final ImageTintHelper mImageHelper;

    public TintImageView(Context context) {
        this(context, null);
    }

    public TintImageView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    /**
     * The context is wrapped and the theme checked before the helpers read tint attributes from
     * the same attribute set and default style.
     */
    public TintImageView(Context context, AttributeSet attributeSet, int i) {
        super(TintContexts.wrap(context), attributeSet, i);
        this.mHasLevel = false;
        ThemeChecks.verifyTheme(this, getContext());
        this.mBackgroundTintHelper = new AppCompatBackgroundHelper(this);
        this.mBackgroundTintHelper.loadFromAttributes(attributeSet, i);
        this.mImageHelper = new ImageTintHelper(this);
        this.mImageHelper.loadFromAttributes(attributeSet, i);
    }

    public void setImageResource(int i) {
        // The helpers are assigned only after super() returns, and the platform ImageView and View
        // constructors can call overridden setters before that, so the methods here allow a null
        // helper.
        ImageTintHelper imageHelper = this.mImageHelper;
        if (imageHelper != null) {
            imageHelper.setImageResource(i);
        }
    }

    public void setImageDrawable(Drawable drawable) {
        ImageTintHelper imageHelper = this.mImageHelper;
        // The level is captured before super swaps the drawable, and only while no explicit level
        // has been set.
        if (imageHelper != null && drawable != null && !this.mHasLevel) {
            imageHelper.storeDrawableLevel(drawable);
        }
        super.setImageDrawable(drawable);
        ImageTintHelper currentImageHelper = this.mImageHelper;
        if (currentImageHelper != null) {
            // The tint is reapplied to the new drawable; the stored level is restored only without
            // an explicit level, so an earlier setImageLevel call wins.
            currentImageHelper.applyImageTint();
            if (!this.mHasLevel) {
                this.mImageHelper.applyImageLevel();
            }
        }
    }

    /**
     * The bitmap and URI paths skip level handling and only reapply the image tint.
     */
    public void setImageBitmap(Bitmap bitmap) {
        super.setImageBitmap(bitmap);
        ImageTintHelper imageHelper = this.mImageHelper;
        if (imageHelper != null) {
            imageHelper.applyImageTint();
        }
    }

    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        ImageTintHelper imageHelper = this.mImageHelper;
        if (imageHelper != null) {
            imageHelper.applyImageTint();
        }
    }

    public void setBackgroundResource(int i) {
        super.setBackgroundResource(i);
        AppCompatBackgroundHelper appCompatBackgroundHelper = this.mBackgroundTintHelper;
        if (appCompatBackgroundHelper != null) {
            // Notifying the helper after super lets it act on the background that is now
            // installed.
            appCompatBackgroundHelper.onSetBackgroundResource(i);
        }
    }

    public void setBackgroundDrawable(Drawable drawable) {
        super.setBackgroundDrawable(drawable);
        AppCompatBackgroundHelper appCompatBackgroundHelper = this.mBackgroundTintHelper;
        if (appCompatBackgroundHelper != null) {
            appCompatBackgroundHelper.onSetBackgroundDrawable(drawable);
        }
    }

    public void setSupportBackgroundTintList(ColorStateList colorStateList) {
        AppCompatBackgroundHelper appCompatBackgroundHelper = this.mBackgroundTintHelper;
        if (appCompatBackgroundHelper != null) {
            appCompatBackgroundHelper.RemoteActionCompatParcelizer(colorStateList);
        }
    }

    /**
     * Tint getters return null while the helper is absent.
     */
    public ColorStateList getSupportBackgroundTintList() {
        AppCompatBackgroundHelper appCompatBackgroundHelper = this.mBackgroundTintHelper;
        return appCompatBackgroundHelper != null ? appCompatBackgroundHelper.RemoteActionCompatParcelizer() : null;
    }

    public void setSupportBackgroundTintMode(PorterDuff.Mode mode) {
        AppCompatBackgroundHelper appCompatBackgroundHelper = this.mBackgroundTintHelper;
        if (appCompatBackgroundHelper != null) {
            appCompatBackgroundHelper.setSupportBackgroundTintMode(mode);
        }
    }

    public PorterDuff.Mode getSupportBackgroundTintMode() {
        AppCompatBackgroundHelper appCompatBackgroundHelper = this.mBackgroundTintHelper;
        return appCompatBackgroundHelper != null ? appCompatBackgroundHelper.read() : null;
    }

    public void setSupportImageTintList(ColorStateList colorStateList) {
        ImageTintHelper imageHelper = this.mImageHelper;
        if (imageHelper != null) {
            imageHelper.setSupportImageTintList(colorStateList);
        }
    }

    public ColorStateList getSupportImageTintList() {
        ImageTintHelper imageHelper = this.mImageHelper;
        return imageHelper != null ? imageHelper.getSupportImageTintList() : null;
    }

    public void setSupportImageTintMode(PorterDuff.Mode mode) {
        ImageTintHelper imageHelper = this.mImageHelper;
        if (imageHelper != null) {
            imageHelper.setSupportImageTintMode(mode);
        }
    }

    public PorterDuff.Mode getSupportImageTintMode() {
        ImageTintHelper imageHelper = this.mImageHelper;
        return imageHelper != null ? imageHelper.getSupportImageTintMode() : null;
    }

    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // super updates the drawable states first, then both tints are reapplied for the new
        // state.
        AppCompatBackgroundHelper appCompatBackgroundHelper = this.mBackgroundTintHelper;
        if (appCompatBackgroundHelper != null) {
            appCompatBackgroundHelper.write();
        }
        ImageTintHelper imageHelper = this.mImageHelper;
        if (imageHelper != null) {
            imageHelper.applyImageTint();
        }
    }

    public boolean hasOverlappingRendering() {
        // Reports overlap only when both the image helper and the default ImageView logic do, so
        // either one can turn it off.
        return this.mImageHelper.hasOverlappingRendering() && super.hasOverlappingRendering();
    }

    public void setImageLevel(int i) {
        super.setImageLevel(i);
        this.mHasLevel = true;
    }
}
