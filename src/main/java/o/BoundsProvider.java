package o;

import android.graphics.Rect;

public abstract class BoundsProvider {
    public abstract Rect getBounds(ViewTarget target);
}
