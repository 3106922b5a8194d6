/*
 * Resolves the note hinter's appearance from the AnnotationNoteHinter styleable of the current
 * theme, falling back to the default style resource and to fixed resource defaults for each
 * attribute not set. The values are read once in the constructor into fields, and the TypedArray
 * is recycled before returning.
 */
package o;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;

public final class NoteHinterStyle {
    public final int alpha;
    public final int color;
    public int instantCommentIcon;
    public final boolean enabled;
    public final int horizontalPadding;
    public int repliesIcon;
    public final int strokeWidth;
    public final int verticalPadding;

    public NoteHinterStyle(Context context) {
        Resources resources = context.getResources();
        TypedArray obtainStyledAttributes = context.getTheme().obtainStyledAttributes(null, LibraryR.styleable.AnnotationNoteHinter, 2130969488, com.samsara.beyond23.R.style.PSPDFKit_AnnotationNoteHinter);
        int enabledIndex = LibraryR.styleable.AnnotationNoteHinter_enabled;
        // Hinting stays off unless the theme enables it.
        this.enabled = obtainStyledAttributes.getBoolean(7, false);
        int horizontalPaddingIndex = LibraryR.styleable.AnnotationNoteHinter_horizontalPadding;
        this.horizontalPadding = obtainStyledAttributes.getDimensionPixelSize(6, resources.getDimensionPixelSize(2131165698));
        int verticalPaddingIndex = LibraryR.styleable.AnnotationNoteHinter_verticalPadding;
        this.verticalPadding = obtainStyledAttributes.getDimensionPixelSize(2, resources.getDimensionPixelSize(2131165696));
        int colorIndex = LibraryR.styleable.AnnotationNoteHinter_color;
        this.color = obtainStyledAttributes.getColor(1, ColorResolver.getColor(context, 2131099917));
        int alphaIndex = LibraryR.styleable.AnnotationNoteHinter_alpha;
        // Alpha falls back to 128 when the theme sets none.
        this.alpha = obtainStyledAttributes.getInteger(0, 128);
        int strokeWidthIndex = LibraryR.styleable.AnnotationNoteHinter_strokeWidth;
        this.strokeWidth = obtainStyledAttributes.getDimensionPixelSize(5, resources.getDimensionPixelSize(2131165697));
        int repliesIconIndex = LibraryR.styleable.AnnotationNoteHinter_repliesIcon;
        // The icon fields hold drawable resource ids rather than drawables, and unlike the other
        // fields they are not final.
        this.repliesIcon = obtainStyledAttributes.getResourceId(3, com.samsara.beyond23.R.drawable.pspdf__ic_replies);
        int instantCommentIconIndex = LibraryR.styleable.AnnotationNoteHinter_instantCommentIcon;
        this.instantCommentIcon = obtainStyledAttributes.getResourceId(4, com.samsara.beyond23.R.drawable.pspdf__ic_instant_comment);
        // Recycling hands the TypedArray back to the framework, so no attribute may be read from
        // it afterwards.
        obtainStyledAttributes.recycle();
    }
}
