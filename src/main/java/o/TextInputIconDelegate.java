/*
 * Base for behaviours that drive the end icon of a TextInputLayout. A subclass sets itself up in
 * initialize and may override checkability, visibility handling and supported modes. By default it
 * is not checkable, ignores visibility changes and accepts every mode. The constructor takes the
 * context and icon view from the layout.
 */
package o;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.Spanned;
import android.view.View;

import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.textfield.TextInputLayout;

public abstract class TextInputIconDelegate {

    public Context context;
    public TextInputLayout textInputLayout;
    public CheckableImageButton iconView;
    public int iconResId;

    public TextInputIconDelegate() {
    }

    public TextInputIconDelegate(TextInputLayout textInputLayout, int iconResId) {
        this.textInputLayout = textInputLayout;
        this.context = textInputLayout.getContext();
        this.iconView = textInputLayout.MediaBrowserCompat$SearchResultReceiver;
        this.iconResId = iconResId;
    }

    /**
     * Prefers the width of a Layout found for the spanned text, then the found view's width minus
     * horizontal padding, and otherwise falls back to the canvas width; e.g. a 300-wide view with
     * 16 padding per side gives 268.
     */
    public static int availableWidth(Canvas canvas, CharSequence charSequence) {
        if (charSequence instanceof Spanned) {
            Spanned spanned = (Spanned) charSequence;
            Layout layout = getExecutor.AudioAttributesCompatParcelizer(spanned);
            if (layout != null) {
                return layout.getWidth();
            }
            View view = getObserver.write(spanned);
            if (view != null) {
                return (view.getWidth() - view.getPaddingLeft()) - view.getPaddingRight();
            }
        }
        return canvas.getWidth();
    }

    public abstract void initialize();

    public boolean isIconCheckable() {
        return false;
    }

    public void onVisibilityChanged(boolean visible) {
    }

    public boolean supportsMode(int mode) {
        return true;
    }
}
