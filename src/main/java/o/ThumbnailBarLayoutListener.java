/*
 * Passes each layout change of the view it is registered on, new and old bounds in order, to the
 * held toolbar's handleLayoutChange.
 */
package o;

import android.view.View;

public final class ThumbnailBarLayoutListener implements View.OnLayoutChangeListener {
   private BaseToolbar listener;

   public ThumbnailBarLayoutListener(BaseToolbar toolbar) {
      this.listener = toolbar;
   }

   @Override
   public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
      this.listener.handleLayoutChange(left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom);
   }
}
