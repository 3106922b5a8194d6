/*
 * Binds the landscape variant of the virtual session layout,
 * R.layout.fragment_virtual_session_land, which needs only two children: interactive_container and
 * live_player_view. inflate builds the tree, attaches it to parent when asked and passes the root
 * to bind. bind either finds both children and stores them in final fields or throws, naming the
 * first absent ID.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.samsara.beyond23.R;

import o.AgendaContainerView;
import o.AudioAttributesImplApi26Parcelizer;
import o.LivePlayerView;

public final class FragmentVirtualSessionLandBinding {
  private final AgendaContainerView rootView;

  public final AgendaContainerView interactiveContainer;

  public final LivePlayerView livePlayerView;

  public final View getRoot() {
    return getRootView();
  }

  private FragmentVirtualSessionLandBinding(AgendaContainerView rootView,
      AgendaContainerView interactiveContainer, LivePlayerView livePlayerView) {
    this.rootView = rootView;
    this.interactiveContainer = interactiveContainer;
    this.livePlayerView = livePlayerView;
  }

  public final AgendaContainerView getRootView() {
    return rootView;
  }

  public static FragmentVirtualSessionLandBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentVirtualSessionLandBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the layout root. Attaching by
    // hand afterwards needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_virtual_session_land, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentVirtualSessionLandBinding bind(View rootView) {
    // Look up each required child in order; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.interactive_container;
      AgendaContainerView interactiveContainer = (AgendaContainerView) AudioAttributesImplApi26Parcelizer.IconCompatParcelizer(rootView, id);
      if (interactiveContainer == null) {
        break missingId;
      }

      id = R.id.live_player_view;
      LivePlayerView livePlayerView = (LivePlayerView) AudioAttributesImplApi26Parcelizer.IconCompatParcelizer(rootView, id);
      if (livePlayerView == null) {
        break missingId;
      }

      // rootView must itself be an AgendaContainerView, and this cast throws ClassCastException
      // for any other root type.
      return new FragmentVirtualSessionLandBinding((AgendaContainerView) rootView,
          interactiveContainer, livePlayerView);
    }
    // If interactive_container is absent, live_player_view is never looked up, so the message
    // names interactive_container even when both children are missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
