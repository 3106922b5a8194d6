/*
 * An abstract source of the on-screen rectangle for a view target.
 */
package o;

import android.graphics.Rect;

public abstract class ViewTargetBoundsProvider {
    public abstract Rect getBounds(ViewTarget target);
}
