/*
 * Binds the sponsor cell layout: an image, a label and a title, plus cellMessageLayout, which is
 * the root under a second name. inflate builds the tree, and bind resolves the children, raising a
 * NullPointerException that names the first missing id. getRootView and cellMessageLayout return
 * the same AgendaContainerView instance.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.samsara.beyond23.R;

import o.AgendaContainerView;
import o.ViewFinder;

public final class CellSponsorBinding {
  private final AgendaContainerView rootView;

  public final AgendaContainerView cellMessageLayout;

  public final ImageView imageSender;

  public final TextView label;

  public final TextView title;

  private CellSponsorBinding(AgendaContainerView rootView,
      AgendaContainerView cellMessageLayout, ImageView imageSender,
      TextView label, TextView title) {
    this.rootView = rootView;
    this.cellMessageLayout = cellMessageLayout;
    this.imageSender = imageSender;
    this.label = label;
    this.title = title;
  }

  public final View getRoot() {
    return getRootView();
  }

  public final AgendaContainerView getRootView() {
    return rootView;
  }

  public static CellSponsorBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static CellSponsorBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The layout is inflated without attaching, so the parent only lends layout params. The
    // addView branch then needs a non-null parent.
    View root = inflater.inflate(R.layout.cell_sponsor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CellSponsorBinding bind(View rootView) {
    // id tracks the view being looked up so a missing one can be named in the error.
    int id;
    missingId: {
      // This cast runs before any child lookup, so a root that is not an AgendaContainerView fails
      // with ClassCastException even when its children are all present. No break can come before
      // id is first assigned, since id is read after the block.
      AgendaContainerView cellMessageLayout = (AgendaContainerView) rootView;

      ImageView imageSender;
      id = R.id.image_sender;
      imageSender = ViewFinder.findChildViewById(rootView, id);
      if (imageSender == null) {
        break missingId;
      }

      TextView label;
      id = R.id.label;
      label = ViewFinder.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      TextView title;
      id = R.id.title;
      title = ViewFinder.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast a second time here, and both references point at the same view object.
      return new CellSponsorBinding((AgendaContainerView) rootView, cellMessageLayout, imageSender,
          label, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
