package o;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * Listens for a view being shown or hidden.
 */
public interface ViewVisibilityListener {
  /**
   * Called with a non-null view once it is shown.
   */
  void onShow(@NonNull View view);
  /**
   * Called with a non-null view once it is hidden.
   */
  void onHide(@NonNull View view);
}
