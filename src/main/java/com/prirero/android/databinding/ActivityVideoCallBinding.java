/*
 * Binds the activity_video_call layout, whose root is the only view it exposes: bind checks for
 * null, casts the root, and stores it both privately and as videoCallContainer, so the two fields
 * always hold the same object.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsara.beyond23.R;

import o.AgendaContainerView;

@SuppressWarnings("all")
public final class ActivityVideoCallBinding {
  @NonNull
  private final AgendaContainerView rootView;

  @NonNull
  public final AgendaContainerView videoCallContainer;

  private ActivityVideoCallBinding(@NonNull AgendaContainerView rootView,
      @NonNull AgendaContainerView videoCallContainer) {
    this.rootView = rootView;
    this.videoCallContainer = videoCallContainer;
  }

  public final View getRoot() {
    return getRootView();
  }

  @NonNull
  public final AgendaContainerView getRootView() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoCallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attached afterwards with addView rather than by the inflater, so a true attachToParent
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_video_call, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoCallBinding bind(@NonNull View rootView) {
    // No children are looked up, so a null root is the only failure checked here; a root of
    // another type fails at the cast with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    AgendaContainerView videoCallContainer = (AgendaContainerView) rootView;

    return new ActivityVideoCallBinding((AgendaContainerView) rootView, videoCallContainer);
  }
}
