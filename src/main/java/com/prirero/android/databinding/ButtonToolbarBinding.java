/*
 * Wraps the button_toolbar layout as a holder of typed child references: inflate builds the view
 * tree, and bind resolves a button and an image button inside it. The root doubles as the
 * container field, so getRootView and container hand back the same LinearLayout. A missing child
 * stops binding with an exception that names the first absent id.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.samsara.beyond23.R;

import o.ViewFinder;

public final class ButtonToolbarBinding {
  private final LinearLayout rootView;

  public final Button button;

  public final LinearLayout container;

  public final ImageButton imageButton;

  private ButtonToolbarBinding(LinearLayout rootView, Button button,
      LinearLayout container, ImageButton imageButton) {
    this.rootView = rootView;
    this.button = button;
    this.container = container;
    this.imageButton = imageButton;
  }

  public final View getRoot() {
    return getRootView();
  }

  public final LinearLayout getRootView() {
    return rootView;
  }

  public static ButtonToolbarBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ButtonToolbarBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing the parent while not attaching lets it provide layout params. Attachment happens
    // only through addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.button_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ButtonToolbarBinding bind(View rootView) {
    // id tracks the view being looked up so a missing one can be named in the error.
    int id;
    missingId: {
      Button button;
      id = R.id.button;
      button = ViewFinder.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      // No lookup is made for container because it is the root itself. This cast throws
      // ClassCastException if the root is not a LinearLayout, and it does so before image_button
      // is looked up.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.image_button;
      ImageButton imageButton = ViewFinder.findChildViewById(rootView, id);
      if (imageButton == null) {
        break missingId;
      }

      return new ButtonToolbarBinding((LinearLayout) rootView, button, container, imageButton);
    }
    // getResourceName turns the int id into its full package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
