/*
 * Gives typed access to the person cell layout: an image, a position text, a subtitle and a title
 * under an AgendaContainerView root. inflate creates the tree and hands its root to bind, which
 * can also be applied to an already inflated view. Binding resolves the four children in order and
 * throws on the first missing one, so a returned holder has every field set.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.samsara.beyond23.R;

import o.AgendaContainerView;
import o.ImageViewRef;
import o.ViewFinder;

public final class CellPersonBinding {
  private final AgendaContainerView rootView;

  public final ImageViewRef image;

  public final TextView position;

  public final TextView subtitle;

  public final TextView title;

  private CellPersonBinding(AgendaContainerView rootView, ImageViewRef image,
      TextView position, TextView subtitle, TextView title) {
    this.rootView = rootView;
    this.image = image;
    this.position = position;
    this.subtitle = subtitle;
    this.title = title;
  }

  public final View getRoot() {
    return getRootView();
  }

  public final AgendaContainerView getRootView() {
    return rootView;
  }

  public static CellPersonBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static CellPersonBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent is used only for layout params during inflation. It becomes the real parent only
    // through addView, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.cell_person, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CellPersonBinding bind(View rootView) {
    // id tracks the view being looked up so a missing one can be named in the error.
    int id;
    // Order matters for the error: if both subtitle and title are missing, only subtitle is named,
    // since binding stops at the first null.
    missingId: {
      ImageViewRef image;
      id = R.id.image;
      image = ViewFinder.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      TextView position;
      id = R.id.position;
      position = ViewFinder.findChildViewById(rootView, id);
      if (position == null) {
        break missingId;
      }

      TextView subtitle;
      id = R.id.subtitle;
      subtitle = ViewFinder.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      TextView title;
      id = R.id.title;
      title = ViewFinder.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast to AgendaContainerView comes last, so a wrong root type surfaces as
      // ClassCastException only when all four children exist.
      return new CellPersonBinding((AgendaContainerView) rootView, image, position, subtitle, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
