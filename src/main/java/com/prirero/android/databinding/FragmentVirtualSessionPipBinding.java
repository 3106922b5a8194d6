/*
 * Binds the picture-in-picture variant, R.layout.fragment_virtual_session_pip, whose only required
 * child is live_player_view. inflate builds the tree and optionally attaches it, then bind either
 * stores the player view alongside the root or throws a NullPointerException naming the missing
 * ID.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.samsara.beyond23.R;

import o.AgendaContainerView;
import o.AudioAttributesImplApi26Parcelizer;
import o.LivePlayerView;

public final class FragmentVirtualSessionPipBinding {
  private final AgendaContainerView rootView;

  public final LivePlayerView livePlayerView;

  public final View getRoot() {
    return getRootView();
  }

  private FragmentVirtualSessionPipBinding(AgendaContainerView rootView,
      LivePlayerView livePlayerView) {
    this.rootView = rootView;
    this.livePlayerView = livePlayerView;
  }

  public final AgendaContainerView getRootView() {
    return rootView;
  }

  public static FragmentVirtualSessionPipBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentVirtualSessionPipBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false returns the layout root rather than parent. With attachToParent true, parent
    // must be non-null for the addView below.
    View root = inflater.inflate(R.layout.fragment_virtual_session_pip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentVirtualSessionPipBinding bind(View rootView) {
    // Look up the required child; if it is missing, report its ID.
    int id;
    missingId: {
      id = R.id.live_player_view;
      LivePlayerView livePlayerView = (LivePlayerView) AudioAttributesImplApi26Parcelizer.IconCompatParcelizer(rootView, id);
      if (livePlayerView == null) {
        break missingId;
      }

      return new FragmentVirtualSessionPipBinding((AgendaContainerView) rootView, livePlayerView);
    }
    // Here id can only be R.id.live_player_view, since that is the sole lookup that can break out
    // of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
