/*
 * Wraps a video player screen's view tree and keeps a mute button, a VideoPlayerView and a Toolbar
 * alongside the ConstraintLayout root. inflate inflates the layout detached, adds it to the parent
 * only when asked, and then calls bind. bind looks the three views up in order and builds the
 * binding only if all are found; otherwise it throws a NullPointerException naming the first one
 * missing.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.samsara.beyond23.R;

import androidx.constraintlayout.widget.ConstraintLayout;
import o.VideoPlayerView;
import o.ViewFinder;

public final class FragmentPlayerBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonMutePlayer;

  @NonNull
  public final VideoPlayerView playerView;

  @NonNull
  public final Toolbar toolbar;

  private FragmentPlayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonMutePlayer, @NonNull VideoPlayerView playerView,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.buttonMutePlayer = buttonMutePlayer;
    this.playerView = playerView;
    this.toolbar = toolbar;
  }

  @NonNull
  public final ConstraintLayout getRootView() {
    return rootView;
  }

  @NonNull
  public final View getRoot() {
    // Same object as getRootView, widened to View.
    return getRootView();
  }

  @NonNull
  public static FragmentPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the returned view is the new root, which bind expects; attaching is
    // done by addView below.
    View root = inflater.inflate(R.layout.fragment_player, parent, false);
    if (attachToParent) {
      // Precondition: parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlayerBinding bind(@NonNull View rootView) {
    // Holds the id being looked up so a missing view can be named in the exception.
    int id;
    // Order is button_mute_player, player_view, toolbar; if player_view and toolbar are both
    // absent, the message names player_view.
    missingId: {
      id = R.id.button_mute_player;
      Button buttonMutePlayer = ViewFinder.findChildViewById(rootView, R.id.button_mute_player);
      if (buttonMutePlayer == null) {
        break missingId;
      }

      id = R.id.player_view;
      VideoPlayerView playerView = ViewFinder.findChildViewById(rootView, R.id.player_view);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewFinder.findChildViewById(rootView, R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }

      // The ConstraintLayout cast happens only after all three lookups succeed.
      return new FragmentPlayerBinding((ConstraintLayout) rootView, buttonMutePlayer, playerView,
          toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
