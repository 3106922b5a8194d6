/*
 * Gives typed access to the single-participant video-call row: an active frame, name and short
 * name text views, and a WrapContainerView video container under a VideoCallContainer root.
 * Inflating and binding are split, so bind can also wrap any already-inflated view whose tree
 * holds the four ids.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.samsara.beyond23.R;

import ui.ViewFinder;
import ui.WrapContainerView;
import ui.VideoCallContainer;

public final class RowVideoCallSingleBinding implements ViewBinding {
  @NonNull
  private final VideoCallContainer rootView;

  @NonNull
  public final FrameLayout active;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView shortName;

  @NonNull
  public final WrapContainerView videoContainer;

  private RowVideoCallSingleBinding(@NonNull VideoCallContainer rootView,
      @NonNull FrameLayout active, @NonNull TextView name, @NonNull TextView shortName,
      @NonNull WrapContainerView videoContainer) {
    this.rootView = rootView;
    this.active = active;
    this.name = name;
    this.shortName = shortName;
    this.videoContainer = videoContainer;
  }

  @Override
  @NonNull
  public VideoCallContainer getRoot() {
    // The root is stored as VideoCallContainer, so getRoot returns that type and callers can use
    // its members without casting.
    return rootView;
  }

  @NonNull
  public static RowVideoCallSingleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowVideoCallSingleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is given only by a numeric resource id. The parent, if any, provides layout
    // params for the root without receiving it yet.
    View root = inflater.inflate(2131624399, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowVideoCallSingleBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the id of the first missing one is reported.
    int id;
    // Lookup order is active, name, short_name, video_container. That order fixes which id appears
    // in the error when several are absent; for example, name is reported over video_container.
    missingId: {
      id = R.id.active;
      FrameLayout active = (FrameLayout) ViewFinder.findChildViewById(rootView, id);
      if (active == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.short_name;
      TextView shortName = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (shortName == null) {
        break missingId;
      }

      id = R.id.video_container;
      WrapContainerView videoContainer =
          (WrapContainerView) ViewFinder.findChildViewById(rootView, id);
      if (videoContainer == null) {
        break missingId;
      }

      // Reached only when all four lookups returned non-null, so every field of the result is
      // non-null, as its annotation states.
      return new RowVideoCallSingleBinding((VideoCallContainer) rootView, active, name, shortName,
          videoContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
