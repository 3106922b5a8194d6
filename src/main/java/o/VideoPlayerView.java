package o;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

/**
 * The view that shows the shared video player (a plain dark surface in this build, which has no
 * video decoder), with the player's own sound button in a corner. The screen that holds it sets
 * the player it shows and whether the controls are shown.
 */
public class VideoPlayerView extends FrameLayout {

    private VideoPlayer controller;
    private final ImageButton soundButton;
    private boolean showControls;

    public VideoPlayerView(Context context) {
        this(context, null);
    }

    public VideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        soundButton = new ImageButton(context);
        soundButton.setImageResource(android.R.drawable.ic_lock_silent_mode_off);
        soundButton.setBackgroundColor(Color.TRANSPARENT);
        soundButton.setOnClickListener(v -> {
            if (controller != null) {
                controller.setMuted(controller.getInternalPlayer().getVolume() != 0f);
            }
        });
        addView(soundButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
    }

    public VideoPlayer getController() {
        return controller;
    }

    public void setController(VideoPlayer controller) {
        this.controller = controller;
    }

    public View getSoundButton() {
        return soundButton;
    }

    public void setShowControls(boolean showControls) {
        this.showControls = showControls;
    }


    /** What runs when the video is tapped; null for nothing. */
    public void setListener(View.OnClickListener listener) {
        setOnClickListener(listener);
        if (listener == null) {
            setClickable(false);
        }
    }
}
