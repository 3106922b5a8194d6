/*
 * RatingBar that checks the theme and lets a helper read its attributes on creation. When the
 * helper has a sample tile, measuring sets the width to fit one tile per star.
 */
package o;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.RatingBar;

public class ThemedRatingBar extends RatingBar {

    private final RatingBarHelper decorHelper;

    public ThemedRatingBar(Context context) {
        this(context, null);
    }

    public ThemedRatingBar(Context context, AttributeSet attrs) {
        this(context, attrs, 2130969807);
    }

    public ThemedRatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ThemeVerifier.checkTheme(this, getContext());
        decorHelper = new RatingBarHelper(this);
        decorHelper.loadFromAttributes(attrs, defStyleAttr);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure runs first so that getMeasuredHeight holds the height kept below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final Bitmap sampleTile = decorHelper.getSampleTile();
        if (sampleTile != null) {
            // Example: a 24px tile and 5 stars ask for 120px; resolveSizeAndState caps that at 100
            // under an AT_MOST 100 spec.
            final int width = sampleTile.getWidth() * getNumStars();
            setMeasuredDimension(resolveSizeAndState(width, widthMeasureSpec, 0), getMeasuredHeight());
        }
    }
}
