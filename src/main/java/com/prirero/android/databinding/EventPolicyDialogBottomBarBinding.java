/*
 * Holds typed references to the dialog bottom bar layout: its AgendaContainerView root plus two
 * Buttons. inflate creates the view tree from R.layout.event_policy_dialog_bottom_bar and passes
 * it to bind. bind checks that each button exists before building the object, so every public
 * field is non-null once construction succeeds.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.samsara.beyond23.R;

import o.AgendaContainerView;
import o.ViewFinder;

public final class EventPolicyDialogBottomBarBinding {
  private final AgendaContainerView rootView;

  public final AgendaContainerView buttonPanel;

  public final Button cancelButton;

  public final Button okButton;

  private EventPolicyDialogBottomBarBinding(AgendaContainerView rootView,
      AgendaContainerView buttonPanel, Button cancelButton,
      Button okButton) {
    this.rootView = rootView;
    this.buttonPanel = buttonPanel;
    this.cancelButton = cancelButton;
    this.okButton = okButton;
  }

  public final View getRoot() {
    return getRootLayout();
  }

  public final AgendaContainerView getRootLayout() {
    return rootView;
  }

  public static EventPolicyDialogBottomBarBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static EventPolicyDialogBottomBarBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.event_policy_dialog_bottom_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static EventPolicyDialogBottomBarBinding bind(View rootView) {
    // id holds the last looked-up view id so a missing one can be reported.
    int id;
    missingId: {
      // buttonPanel is the root itself, cast without a lookup. A root of any other type throws
      // ClassCastException here rather than the missing-view error.
      AgendaContainerView buttonPanel = (AgendaContainerView) rootView;

      id = R.id.cancel_button;
      Button cancelButton = ViewFinder.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      // The lookups run in order, so if both buttons are absent, only cancel_button is named in
      // the exception.
      id = R.id.ok_button;
      Button okButton = ViewFinder.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      return new EventPolicyDialogBottomBarBinding((AgendaContainerView) rootView, buttonPanel,
          cancelButton, okButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
