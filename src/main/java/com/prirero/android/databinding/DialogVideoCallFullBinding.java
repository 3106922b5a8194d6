/*
 * Holds typed references for the full video call dialog layout: a leave button, a subtitle and a
 * title under an AgendaContainerView root. inflate creates the layout, and bind finds each child,
 * checking leave, then subtitle, then title. bind stops at the first absent child with a
 * NullPointerException naming its resource. Nothing is cached between calls: each bind does fresh
 * lookups and returns a new holder.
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

public final class DialogVideoCallFullBinding {
  private final AgendaContainerView rootView;

  public final Button leave;

  public final TextView subtitle;

  public final TextView title;

  private DialogVideoCallFullBinding(AgendaContainerView rootView, Button leave,
      TextView subtitle, TextView title) {
    this.rootView = rootView;
    this.leave = leave;
    this.subtitle = subtitle;
    this.title = title;
  }

  public final View getRoot() {
    return getRootView();
  }

  public final AgendaContainerView getRootView() {
    return rootView;
  }

  public static DialogVideoCallFullBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogVideoCallFullBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToRoot false lets a non-null parent supply layout params. Real
    // attachment waits for addView, which throws if the parent is null.
    View root = inflater.inflate(R.layout.dialog_video_call_full, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogVideoCallFullBinding bind(View rootView) {
    // id tracks the view being looked up so a missing one can be named in the error.
    int id;
    missingId: {
      Button leave;
      id = R.id.leave;
      leave = ViewFinder.findChildViewById(rootView, id);
      if (leave == null) {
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

      // The cast throws ClassCastException if the layout root is not an AgendaContainerView, even
      // though all children were found.
      return new DialogVideoCallFullBinding((AgendaContainerView) rootView, leave, subtitle, title);
    }
    // id still holds the lookup that failed. For example, if leave was found but subtitle was not,
    // id equals R.id.subtitle and the message names subtitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
