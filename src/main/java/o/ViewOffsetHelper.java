/*
 * Repositions a view relative to its recorded layout position.
 */
package o;

import android.view.View;

import androidx.core.view.ViewCompat;

final class ViewOffsetHelper {
    int layoutLeft;
    int layoutTop;
    int targetTop;
    final View view;
    boolean verticalEnabled = true;

    public ViewOffsetHelper(View view) {
        this.view = view;
    }

    final void apply() {
        // Subtracting the current offset makes it absolute: layoutTop 100, top 110, targetTop 30
        // shifts by 20, ending at 130.
        ViewCompat.offsetTopAndBottom(this.view, this.targetTop - (this.view.getTop() - this.layoutTop));
        View view = this.view;
        ViewCompat.offsetLeftAndRight(view, 0 - (view.getLeft() - this.layoutLeft));
    }
}
