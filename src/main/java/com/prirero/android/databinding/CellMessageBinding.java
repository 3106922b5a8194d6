/*
 * Binds the message cell layout. inflate creates the view tree, and bind pulls out the card, the
 * sender image, a label and a title, returning them with the root in one holder. The
 * cellMessageLayout field and the root are the same LinearLayout, since bind casts the root rather
 * than searching for it. Lookups run in a fixed order, and the first one that yields null aborts
 * binding with a NullPointerException that names its id.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.samsara.beyond23.R;

import o.ImageViewRef;
import common.MessageCardView;
import common.ViewLookup;

public final class CellMessageBinding {
  private final LinearLayout rootView;

  public final MessageCardView cellMessageCard;

  public final LinearLayout cellMessageLayout;

  public final ImageViewRef imageSender;

  public final TextView label;

  public final TextView title;

  private CellMessageBinding(LinearLayout rootView,
      MessageCardView cellMessageCard, LinearLayout cellMessageLayout,
      ImageViewRef imageSender, TextView label, TextView title) {
    this.rootView = rootView;
    this.cellMessageCard = cellMessageCard;
    this.cellMessageLayout = cellMessageLayout;
    this.imageSender = imageSender;
    this.label = label;
    this.title = title;
  }

  public final View getRoot() {
    return getRootView();
  }

  public final LinearLayout getRootView() {
    return rootView;
  }

  public static CellMessageBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static CellMessageBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The layout is given here as a numeric resource id. Inflating with attachToRoot false keeps
    // the parent only as a source of layout params.
    View root = inflater.inflate(2131624014, parent, false);
    // attachToParent true requires a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CellMessageBinding bind(View rootView) {
    // id tracks the view being looked up so a missing one can be named in the error.
    int id;
    missingId: {
      MessageCardView cellMessageCard;
      id = R.id.cellMessageCard;
      cellMessageCard = ViewLookup.findChildViewById(rootView, id);
      if (cellMessageCard == null) {
        break missingId;
      }

      // The layout field is the root itself, so this cast fails with ClassCastException for a root
      // that is not a LinearLayout, though only after the card was found.
      LinearLayout cellMessageLayout = (LinearLayout) rootView;

      ImageViewRef imageSender;
      id = R.id.image_sender;
      imageSender = ViewLookup.findChildViewById(rootView, id);
      if (imageSender == null) {
        break missingId;
      }

      TextView label;
      id = R.id.label;
      label = ViewLookup.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      TextView title;
      // The id for title comes from a different R class than the other ids, so the layout's title
      // view must carry that same id for this lookup to succeed.
      id = com.datadog.android.R.id.title;
      title = ViewLookup.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reaching this line means all four lookups succeeded, so no field of the result is null.
      return new CellMessageBinding((LinearLayout) rootView, cellMessageCard, cellMessageLayout,
          imageSender, label, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
