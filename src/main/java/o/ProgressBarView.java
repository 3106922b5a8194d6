/*
 * Draws a horizontal progress bar as a child view whose width is the share of this layout's width
 * that progress covers between min and max. The constructor reads background, min, max and
 * progress from the XML attributes. setProgress resizes the child, but a value set before the
 * layout has a width is stored and replayed from onDraw. A posted runnable gives the bar this
 * layout's height once layout has run.
 */
package o;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.prirero.android.helpers.CouchTyper;

public class ProgressBarView extends RelativeLayout {
    View progressView;
    private int min = 0;
    private int max = 100;
    // Progress requested before the view had a width; applied on the next draw
    private int pendingProgress = -1;

    public ProgressBarView(Context context, AttributeSet attrs) {
        super(context, attrs);

        int defaultColor = Color.parseColor("#1E88E5");

        progressView = new View(getContext());
        // Starts at 1x1 pixel; the real size comes from setProgress and the posted runnable.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(1, 1);
        progressView.setLayoutParams(layoutParams);
        progressView.setBackgroundResource(com.samsara.beyond23.R.drawable.background_progress);
        addView(progressView);

        // The background attribute is tried first as a resource reference, then as a literal
        // colour, and falls back to the default blue.
        int color = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "background", -1);
        if (color != -1) {
            setBackgroundColor(getResources().getColor(color));

        } else {
            color = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "background", -1);
            if (color != -1) {
                setBackgroundColor(color);

            } else {
                setBackgroundColor(defaultColor);
            }
        }

        min = attrs.getAttributeIntValue("http://schemas.android.com/apk/res-auto", "min", 0);
        max = attrs.getAttributeIntValue("http://schemas.android.com/apk/res-auto", "max", 100);
        // min and max are read before this call because setProgress clamps against them; the
        // default progress is min, which gives an empty bar.
        setProgress(attrs.getAttributeIntValue("http://schemas.android.com/apk/res-auto", "progress", min));

        setMinimumHeight(CouchTyper.read(DisplayMetricsHelper.dpToPx(3.0F)).intValue());

        final ProgressBarView self = this;
        // Posted so it runs after layout, when getHeight returns the measured height instead of
        // zero.
        post(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams params = (LayoutParams) progressView.getLayoutParams();
                params.height = self.getHeight();
                progressView.setLayoutParams(params);
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Replays a progress value set before the first layout; setProgress resets pendingProgress
        // to -1 once it applies a value, so the replay happens only once.
        if (pendingProgress != -1) {
            setProgress(pendingProgress);
        }
    }

    /**
     * setMin and setMax do not redraw; the new range takes effect on the next setProgress.
     */
    public void setMax(int val) {
        max = val;
    }

    public void setMin(int val) {
        min = val;
    }

    public void setProgress(int val) {
        if (getWidth() == 0) {
            pendingProgress = val;
            return;
        }

        if (val > max) {
            val = max;
        }
        if (val < min) {
            val = min;
        }

        // Example: with min 0, max 200 and val 50 on a 400px wide view, per is 0.25 and the bar is
        // 100px wide.
        double per = ((double)(val - min)) / (max - min);
        int dif = (int)(getWidth() * per);

        ViewGroup.LayoutParams params = (LayoutParams) progressView.getLayoutParams();
        params.width = dif;
        params.height = getHeight();
        progressView.setLayoutParams(params);

        pendingProgress = -1;
    }

    @Override 
    public void setBackgroundColor(int res) {
        super.setBackgroundColor(res);
    }

    public void setProgressColor(int color) {
        // Requires the background set in the constructor to be a LayerDrawable with a
        // GradientDrawable layer under that id; only that layer's colour changes.
        GradientDrawable shape = (GradientDrawable) ((LayerDrawable) progressView.getBackground()).findDrawableByLayerId(com.samsara.beyond23.R.id.shape_background);
        shape.setColor(color);
    }
}
