/*
 * Base for drawing strategies tied to an extended floating action button. Subclasses draw content,
 * frame and overlay on a canvas and report a target size, using the button given to the
 * constructor and a motion spec that stays null until setMotionSpec is called.
 */
package o;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

abstract class FabAnimationStrategy<S extends ExtendedFloatingActionButton.write> {
    protected addItemDecoration motionSpec;
    S fab;

    protected final void setMotionSpec(addItemDecoration motionFabSpec) {
        this.motionSpec = motionFabSpec;
    }

    abstract void drawContent(Canvas canvas, float f);

    abstract void drawFrame(Canvas canvas, Paint paint, float f, float f2, int i);

    abstract void drawOverlay(Canvas canvas, Paint paint);

    abstract int getTargetHeight();

    abstract int getTargetWidth();

    public FabAnimationStrategy(S strategy) {
        this.fab = strategy;
    }
}
