/*
 * Holds typed references to the views of the button layout, so callers can reach them without
 * repeated lookups. Either inflate overload builds the layout and passes its root to bind. bind
 * can also be called directly on a view that is already inflated. It finds each required child by
 * id and builds the holder, whose fields are set once in the private constructor and never change.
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

public final class ButtonBinding {
  private final AgendaContainerView rootView;

  public final View divider;

  public final ImageView icon;

  public final TextView text;

  private ButtonBinding(AgendaContainerView rootView, View divider,
      ImageView icon, TextView text) {
    this.rootView = rootView;
    this.divider = divider;
    this.icon = icon;
    this.text = text;
  }

  public final View getRoot() {
    return getRootView();
  }

  public final AgendaContainerView getRootView() {
    return rootView;
  }

  public static ButtonBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ButtonBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The layout is inflated with attachToRoot false, so a non-null parent only supplies layout
    // params. Attaching happens through addView below, so attachToParent true with a null parent
    // ends in a NullPointerException.
    View root = inflater.inflate(R.layout.button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ButtonBinding bind(View rootView) {
    // id tracks the view being looked up so a missing one can be named in the error.
    int id;
    // Each lookup breaks out of this block on null, so the first missing child in the order
    // divider, icon, text is the one reported, and later ones are not checked.
    missingId: {
      View divider;
      ImageView icon;
      TextView text;
      id = R.id.divider;
      divider = ViewFinder.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.icon;
      icon = ViewFinder.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.text;
      text = ViewFinder.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The root is cast to AgendaContainerView, so a root of any other type fails here with
      // ClassCastException, but only after all three children were found.
      return new ButtonBinding((AgendaContainerView) rootView, divider, icon, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
