/*
 * Wraps the watermark layout's root view; bind looks up no children, so any non-null view binds.
 */
package com.prirero.android.databinding;

import android.view.View;
import androidx.annotation.NonNull;

/**
 * Binding of the watermark layout: its root view only.
 */
public final class WatermarkBinding {
  @NonNull
  private final View rootView;

  private WatermarkBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WatermarkBinding bind(@NonNull View rootView) {
    // Null is rejected here despite the annotation, since Java callers can still pass it.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new WatermarkBinding(rootView);
  }
}
