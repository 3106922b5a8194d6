/*
 * Shows an animated focus marker centered on a tapped point and removes it once camera autofocus
 * reports back. The constructor sizes and positions the view, onAttachedToWindow builds the frame
 * and target images and starts their animations, and onAutoFocus tints the frame and schedules a
 * FocusViewRemover. The animating and pendingRemove flags coordinate these, so a focus result that
 * arrives mid-animation waits until the frame animation ends. Removal goes through parentView,
 * which is only set once the view is attached.
 */
package o;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.hardware.Camera;
import android.view.Display;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.Interpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

import java.util.Random;

import common.AppConfig;

public class CameraFocusView extends RelativeLayout implements Camera.AutoFocusCallback {
    /**
     * Captured on attach and read by FocusViewRemover; it stays null until then, so a removal run
     * before attaching does nothing.
     */
    ViewGroup parentView;
    /**
     * True from start to end of the frame animation; onAutoFocus checks it to decide whether
     * removal must wait.
     */
    boolean animating;
    /**
     * Set when autofocus finishes mid-animation; the frame animation's end handler acts on it and
     * clears it.
     */
    boolean pendingRemove;
    private final Point center;
    private AppCompatImageView frameView;
    private Random random = new Random();
    private Interpolator interpolator;
    private int animationDuration;
    private AppCompatImageView targetView;
    private int size;

    // Public entry point; the extra parameter is ignored.
    public CameraFocusView(Context context, FocusConfig focusConfig, byte unused) {
        this(context, focusConfig);
    }

    private CameraFocusView(Context context, FocusConfig focusConfig) {
        super(context);
        center = focusConfig.point;
        animationDuration = 0;
        if (size == 0) {
            Display display = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            Point point = new Point();
            display.getSize(point);
            int width = point.x;
            int height = point.y;
            // Side is a percentage of the shorter screen edge, 25 on tablets and 33.3 otherwise;
            // for a 1080x1920 phone screen, 1080 * 33.3 / 100 = 359.64, truncated to 359 pixels.
            size = (int) (((float) (width < height ? width : height) * (AppConfig.getInstance().isTablet() ? 25.f : 33.3f)) / 100.f);
        }
        setLayoutParams(new RelativeLayout.LayoutParams(size, size));
        measure(0, 0);
        // Offsets by half the measured size so the view's center, not its top-left corner, lands
        // on the focus point.
        setX(center.x - this.getMeasuredWidth() / 2);
        setY(center.y - this.getMeasuredHeight() / 2);
        setAlpha(1.0f);
        if (interpolator == null) {
            // Tension 3 makes rotation and scale overshoot their end values before settling.
            interpolator = new OvershootInterpolator(3.f);
        }
        if (animationDuration == 0) {
            animationDuration = 800;
        }
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        parentView = (ViewGroup) getParent();

        if (parentView != null) {
            // Clipping is turned off on the parent and on this view so the overshooting, rotated
            // images can draw past the bounds.
            parentView.setClipChildren(false);
            parentView.setClipToPadding(false);
        }

        setClipChildren(false);
        setClipToPadding(false);
        frameView = new AppCompatImageView(getContext());
        RelativeLayout.LayoutParams frameLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        frameLayoutParams.addRule(CENTER_IN_PARENT);
        frameView.setLayoutParams(frameLayoutParams);
        frameView.setImageResource(com.samsara.beyond23.R.drawable.vector_camera_frame);
        frameView.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        addView(frameView);

        targetView = new AppCompatImageView(getContext());
        frameLayoutParams.addRule(CENTER_IN_PARENT);
        targetView.setLayoutParams(frameLayoutParams);
        targetView.setImageResource(com.samsara.beyond23.R.drawable.vector_camera_target);
        targetView.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        addView(targetView);

        // Frame starts tilted 45 degrees either way at random and rotates back upright while
        // shrinking to 70 percent about its center.
        float from = random.nextBoolean() ? -45.f : 45.f;

        RotateAnimation rotateAnimation = new RotateAnimation(from, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setInterpolator(interpolator);
        rotateAnimation.setDuration(animationDuration);

        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.7f, 1.0f, 0.7f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(animationDuration);
        scaleAnimation.setInterpolator(interpolator);

        AnimationSet frameSet = new AnimationSet(false);
        frameSet.addAnimation(rotateAnimation);
        frameSet.addAnimation(scaleAnimation);
        // Fill-after keeps the frame at its final rotation and scale instead of snapping back when
        // the animation ends.
        frameSet.setFillEnabled(true);
        frameSet.setFillAfter(true);
        frameSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                animating = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animating = false;
                if (pendingRemove) {
                    // A deferred autofocus result is handled here, with removal 100 ms after the
                    // animation ends; the flag is then cleared.
                    postDelayed(new FocusViewRemover(CameraFocusView.this), 100);
                    pendingRemove = false;
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        frameView.startAnimation(frameSet);

        // Target gets a smaller 15 degree tilt, grows from 15 to 35 percent, and fades in over a
        // third of the duration, about 266 ms of 800.
        from = random.nextBoolean() ? -15.f : 15.f;
        rotateAnimation = new RotateAnimation(from, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setInterpolator(interpolator);
        rotateAnimation.setDuration(animationDuration);

        scaleAnimation = new ScaleAnimation(0.15f, 0.35f, 0.15f, 0.35f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(animationDuration);

        AlphaAnimation alphaAnimation = new AlphaAnimation(0.f, 1.f);
        alphaAnimation.setDuration(animationDuration / 3);

        AnimationSet set = new AnimationSet(false);
        set.addAnimation(alphaAnimation);
        set.addAnimation(rotateAnimation);
        set.addAnimation(scaleAnimation);
        set.setFillAfter(true);
        set.setFillEnabled(true);
        targetView.startAnimation(set);
    }

    @Deprecated
    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        // Frame is tinted with one color on success and another on failure before removal is
        // scheduled.
        frameView.setColorFilter(Color.parseColor(success ? "#00E50B" : "#FF7200"), PorterDuff.Mode.SRC_ATOP);
        // While the frame animation still runs, removal is left to its end handler; otherwise the
        // view is removed after 250 ms.
        if (!animating) {
            postDelayed(new FocusViewRemover(this), 250);
        } else {
            pendingRemove = true;
        }
    }

    public static final class FocusConfig {
        public final Context context;
        final Point point;

        public FocusConfig(Context context, Point point) {
            this.context = context;
            this.point = point;
        }
    }
}
