/*
 * Gives typed access to one row layout: an image and two text views over a custom container root.
 * The inflate overloads build the tree and hand the root to bind. bind resolves the three children
 * in the order image, name, name image. Only then does it cast the root, so missing children are
 * reported before a wrong root type.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.samsara.beyond23.R;

import o.AgendaContainerView;
import o.ViewFinder;

/**
 * Binds a participant row. The root must be a AgendaContainerView, and pax_img, pax_name and
 * pax_name_img must all be present.
 */
public final class RowVideoCallPaxBinding implements ViewBinding {
  @NonNull
  private final AgendaContainerView rootView;

  @NonNull
  public final ImageView paxImg;

  @NonNull
  public final TextView paxName;

  @NonNull
  public final TextView paxNameImg;

  private RowVideoCallPaxBinding(@NonNull AgendaContainerView rootView, @NonNull ImageView paxImg,
      @NonNull TextView paxName, @NonNull TextView paxNameImg) {
    this.rootView = rootView;
    this.paxImg = paxImg;
    this.paxName = paxName;
    this.paxNameImg = paxNameImg;
  }

  @Override
  @NonNull
  public AgendaContainerView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowVideoCallPaxBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the root comes back detached and without layout params
    // derived from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowVideoCallPaxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept apart from inflating so that bind always receives the inflated root, never
    // the parent that inflate returns when it attaches.
    View root = inflater.inflate(R.layout.row_video_call_pax, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowVideoCallPaxBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the id of the first missing one is reported.
    int id;
    missingId: {
      id = R.id.pax_img;
      ImageView paxImg = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (paxImg == null) {
        break missingId;
      }

      id = R.id.pax_name;
      TextView paxName = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (paxName == null) {
        break missingId;
      }

      id = R.id.pax_name_img;
      TextView paxNameImg = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (paxNameImg == null) {
        break missingId;
      }

      return new RowVideoCallPaxBinding((AgendaContainerView) rootView, paxImg, paxName, paxNameImg);
    }
    // With pax_name and pax_name_img both missing, id still equals R.id.pax_name here, because the
    // block was left at the first null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
