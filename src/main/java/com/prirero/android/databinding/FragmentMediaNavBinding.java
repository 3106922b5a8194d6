/*
 * Creates or wraps a view tree and exposes four of its views as fields, with the root returned by
 * getRoot(). Both inflate overloads end in bind, which finds the four views in a fixed order and
 * throws for the first one missing.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsara.beyond23.R;

import androidx.constraintlayout.widget.ConstraintLayout;
import o.VideoPlayerView;
import o.ViewFinder;

/**
 * Binding for the media nav layout. Its root is an ConstraintLayout, and the four child views
 * are all required.
 */
public final class FragmentMediaNavBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView iconPlay;

  @NonNull
  public final ProgressBar loadingProgressBar;

  @NonNull
  public final TextView mediaTitle;

  @NonNull
  public final VideoPlayerView playerView;

  /**
   * Reachable only from bind, after all four lookups succeeded.
   */
  private FragmentMediaNavBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView iconPlay, @NonNull ProgressBar loadingProgressBar,
      @NonNull TextView mediaTitle, @NonNull VideoPlayerView playerView) {
    this.rootView = rootView;
    this.iconPlay = iconPlay;
    this.loadingProgressBar = loadingProgressBar;
    this.mediaTitle = mediaTitle;
    this.playerView = playerView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMediaNavBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMediaNavBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is named through R.layout rather than a bare literal. attachToRoot stays false so
    // that bind receives the new root, not the parent.
    View root = inflater.inflate(R.layout.fragment_media_nav, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it
    // unchecked.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMediaNavBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id set to that lookup's ID. For example, if icon_play and
    // loading_progressBar exist but media_title does not, the exception names media_title and
    // player_view is never searched.
    missingId: {
      id = R.id.icon_play;
      ImageView iconPlay = ViewFinder.findChildViewById(rootView, id);
      if (iconPlay == null) {
        break missingId;
      }

      id = R.id.loading_progressBar;
      ProgressBar loadingProgressBar = ViewFinder.findChildViewById(rootView, id);
      if (loadingProgressBar == null) {
        break missingId;
      }

      id = R.id.media_title;
      TextView mediaTitle = ViewFinder.findChildViewById(rootView, id);
      if (mediaTitle == null) {
        break missingId;
      }

      id = R.id.player_view;
      VideoPlayerView playerView = ViewFinder.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      // The cast requires the inflated root to be an ConstraintLayout. Any other root type
      // throws ClassCastException.
      return new FragmentMediaNavBinding((ConstraintLayout) rootView, iconPlay,
          loadingProgressBar, mediaTitle, playerView);
    }
    // getResourceName can itself throw Resources.NotFoundException if the ID is not known to these
    // resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
