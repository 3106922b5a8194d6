/*
 * Wraps the hang-up dialog layout, giving callers a hang-up button, a stay button, a subtitle and
 * a title together with the AgendaContainerView root. The two inflate overloads converge on one
 * path: inflate without attaching, optionally add the root to the parent, then hand it to bind.
 * bind checks children in the order hang_up, stay, subtitle, title, and the first null aborts with
 * a NullPointerException.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.samsara.beyond23.R;

import o.AgendaContainerView;
import o.ViewFinder;

public final class DialogVideoCallHangUpBinding {
  private final AgendaContainerView rootView;

  public final Button hangUp;

  public final Button stay;

  public final TextView subtitle;

  public final TextView title;

  private DialogVideoCallHangUpBinding(AgendaContainerView rootView,
      Button hangUp, Button stay, TextView subtitle,
      TextView title) {
    this.rootView = rootView;
    this.hangUp = hangUp;
    this.stay = stay;
    this.subtitle = subtitle;
    this.title = title;
  }

  public final View getRoot() {
    return getRootView();
  }

  public final AgendaContainerView getRootView() {
    return rootView;
  }

  public static DialogVideoCallHangUpBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogVideoCallHangUpBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent here only provides layout params, because attachment is done by addView and needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.dialog_video_call_hang_up, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogVideoCallHangUpBinding bind(View rootView) {
    // id tracks the view being looked up so a missing one can be named in the error.
    int id;
    // If the layout lacks stay, binding stops after hang_up resolves and reports stay, and
    // subtitle and title are never looked up.
    missingId: {
      Button hangUp;
      id = R.id.hang_up;
      hangUp = ViewFinder.findChildViewById(rootView, id);
      if (hangUp == null) {
        break missingId;
      }

      Button stay;
      id = R.id.stay;
      stay = ViewFinder.findChildViewById(rootView, id);
      if (stay == null) {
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

      // A root that is not an AgendaContainerView fails here with ClassCastException once every
      // child has been found.
      return new DialogVideoCallHangUpBinding((AgendaContainerView) rootView, hangUp, stay,
          subtitle, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
