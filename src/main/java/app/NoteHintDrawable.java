/*
 * Draws a note icon for an annotation, tinted, faded and sized from a theme configuration. The
 * icon appears only when the annotation has instant comments or non-empty contents. Its size comes
 * from the drawable or from the configuration, with halves kept for centering. Work handed to
 * refresh applies the current matrix and then drawBounds.
 */
package app;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.pspdfkit.internal.ik;
import com.pspdfkit.internal.t;
import com.pspdfkit.internal.uf;

public abstract class NoteHintDrawable extends TransformableDrawable {

    public final NoteAnnotation annotation;
    public RectF pageRect;
    public Rect drawBounds;
    public RectF screenRect;
    public PointF pagePoint;
    public PointF screenPoint;
    protected final int iconHeight;
    protected final int iconWidth;
    public final int halfHeight;
    public final int halfWidth;
    private Drawable noteIcon;

    public NoteHintDrawable(Drawable drawable, NoteAnnotation nutAnnotation, NoteHinterThemeConfiguration nutAnnotationNoteHinterThemeConfiguration) {
        ik.a(drawable, "noteIcon");
        ik.a(nutAnnotation, "annotation");
        ik.a(nutAnnotationNoteHinterThemeConfiguration, "annotationNoteHinterThemeConfiguration");
        this.noteIcon = drawable;
        this.annotation = nutAnnotation;
        this.pageRect = new RectF();
        this.drawBounds = new Rect();
        this.screenRect = new RectF();
        this.pagePoint = new PointF();
        this.screenPoint = new PointF();
        // getIntrinsicWidth and getIntrinsicHeight return -1 for drawables without a size, and
        // then the halves become 0.
        if (nutAnnotationNoteHinterThemeConfiguration.useIntrinsicSize) {
            this.iconWidth = drawable.getIntrinsicWidth();
            this.iconHeight = drawable.getIntrinsicHeight();
        } else {
            this.iconWidth = nutAnnotationNoteHinterThemeConfiguration.width;
            this.iconHeight = nutAnnotationNoteHinterThemeConfiguration.height;
        }
        // Integer division truncates, so a width of 25 gives 12.
        this.halfWidth = this.iconWidth / 2;
        this.halfHeight = this.iconHeight / 2;
        int tintColor = nutAnnotationNoteHinterThemeConfiguration.color;
        // Works during construction because setAlpha forwards to noteIcon, which is already
        // assigned above.
        setAlpha(nutAnnotationNoteHinterThemeConfiguration.alpha);
        DrawableTint.tint(drawable, tintColor);
    }

    public void refresh() {
        ((t) uf.u()).b(() -> {
            // The matrix is applied before the bounds are set.
            updateMatrix(currentMatrix());
            setBounds(drawBounds);
        });
    }

    @Override
    public void updateMatrix(Matrix matrix) {
        super.updateMatrix(matrix);
    }

    public void onRemoved() {
    }

    @Override
    public int getOpacity() {
        // -3 is PixelFormat.TRANSLUCENT.
        return -3;
    }

    @Override
    public void setAlpha(int alpha) {
        this.noteIcon.setAlpha(alpha);
    }

    /**
     * Color filters are ignored; only the tint from construction applies.
     */
    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public void draw(Canvas canvas) {
        NoteAnnotation nutAnnotation = this.annotation;
        // Example: empty contents and no instant comments draw nothing.
        if (!(nutAnnotation.annotation.hasInstantComments() || !TextUtils.isEmpty(nutAnnotation.getContents()))) {
            return;
        }
        this.noteIcon.setBounds(this.drawBounds);
        this.noteIcon.draw(canvas);
    }
}
