/*
 * Binds the activity_virtual_session layout, whose root is the only view it exposes: bind checks
 * for null, casts the root, and stores it both privately and as virtualSessionContainer, so the
 * two fields always hold the same object.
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
public final class ActivityVirtualSessionBinding {
  @NonNull
  private final AgendaContainerView rootView;

  @NonNull
  public final AgendaContainerView virtualSessionContainer;

  private ActivityVirtualSessionBinding(@NonNull AgendaContainerView rootView,
      @NonNull AgendaContainerView virtualSessionContainer) {
    this.rootView = rootView;
    this.virtualSessionContainer = virtualSessionContainer;
  }

  public final View getRoot() {
    return getRootView();
  }

  @NonNull
  public final AgendaContainerView getRootView() {
    return rootView;
  }

  @NonNull
  public static ActivityVirtualSessionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVirtualSessionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attached afterwards with addView rather than by the inflater, so a true attachToParent
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_virtual_session, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVirtualSessionBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Both fields receive the root cast to AgendaContainerView; a root of another type throws
    // ClassCastException here, after the null check has passed.
    AgendaContainerView virtualSessionContainer = (AgendaContainerView) rootView;

    return new ActivityVirtualSessionBinding((AgendaContainerView) rootView,
        virtualSessionContainer);
  }
}
