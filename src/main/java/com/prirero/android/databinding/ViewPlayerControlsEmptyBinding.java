/*
 * Wraps the view_player_controls_empty layout, whose AgendaContainerView root has no bound
 * children, so the binding exposes only that root. Both inflate overloads inflate the layout and
 * pass it to bind, which rejects a null view and casts any other view to the root type.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.samsara.beyond23.R;

import o.AgendaContainerView;

/**
 * View binding for the view_player_controls_empty layout.
 */
public final class ViewPlayerControlsEmptyBinding implements ViewBinding {
  @NonNull
  private final AgendaContainerView rootView;

  private ViewPlayerControlsEmptyBinding(@NonNull AgendaContainerView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public AgendaContainerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPlayerControlsEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPlayerControlsEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_player_controls_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPlayerControlsEmptyBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup happens, so the only failures are the explicit null check above and a
    // ClassCastException when the view is not an AgendaContainerView.
    return new ViewPlayerControlsEmptyBinding((AgendaContainerView) rootView);
  }
}
