/*
 * Declares one method that builds a ViewLayer for a context and placement, or returns null.
 */
package o;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface LoadStateFlow {

  @Nullable
  ViewLayer createView(@NonNull Context context, @NonNull ViewLayer.Placement placement);
}
