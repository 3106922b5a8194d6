/*
 * Binds the fingerprint dialog layout, whose root is an AgendaContainerView, to typed fields for
 * two Buttons, a hint TextView, an icon ImageView and an alert TextView. inflate builds the tree,
 * and bind fetches each required child in order, throwing with the resource name of the first one
 * it cannot find. The fingerprintDialog field and the private rootView hold the same object, so
 * getRootLayout and fingerprintDialog give the same view.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.samsara.beyond23.R;

import o.AgendaContainerView;
import o.ViewFinder;

public final class FingerprintDialogBinding {
  private final AgendaContainerView rootView;

  public final Button cancel;

  /**
   * This field is not looked up as a child: bind assigns the root itself, so it is present
   * whenever binding succeeds.
   */
  public final AgendaContainerView fingerprintDialog;

  public final TextView fingerprintHint;

  public final ImageView fingerprintIcon;

  public final TextView noFingerprintAlertTextView;

  public final Button useMasterButton;

  private FingerprintDialogBinding(AgendaContainerView rootView, Button cancel,
      AgendaContainerView fingerprintDialog, TextView fingerprintHint,
      ImageView fingerprintIcon, TextView noFingerprintAlertTextView,
      Button useMasterButton) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.fingerprintDialog = fingerprintDialog;
    this.fingerprintHint = fingerprintHint;
    this.fingerprintIcon = fingerprintIcon;
    this.noFingerprintAlertTextView = noFingerprintAlertTextView;
    this.useMasterButton = useMasterButton;
  }

  public final View getRoot() {
    return getRootLayout();
  }

  public final AgendaContainerView getRootLayout() {
    return rootView;
  }

  public static FingerprintDialogBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FingerprintDialogBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // When parent is given it only supplies layout params here. Attaching is done by addView
    // below, so the returned root is always the inflated layout.
    View root = inflater.inflate(R.layout.fingerprint_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FingerprintDialogBinding bind(View rootView) {
    // id holds the last looked-up view id so a missing one can be reported.
    int id;
    missingId: {
      id = R.id.cancel;
      Button cancel = ViewFinder.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      // This cast sits between lookups but needs no null check. A root that is not an
      // AgendaContainerView fails here with ClassCastException, after cancel has already been
      // found.
      AgendaContainerView fingerprintDialog = (AgendaContainerView) rootView;

      id = R.id.fingerprintHint;
      TextView fingerprintHint = ViewFinder.findChildViewById(rootView, id);
      if (fingerprintHint == null) {
        break missingId;
      }

      id = R.id.fingerprintIcon;
      ImageView fingerprintIcon = ViewFinder.findChildViewById(rootView, id);
      if (fingerprintIcon == null) {
        break missingId;
      }

      id = R.id.noFingerprintAlertTextView;
      TextView noFingerprintAlertTextView = ViewFinder.findChildViewById(rootView, id);
      if (noFingerprintAlertTextView == null) {
        break missingId;
      }

      id = R.id.use_master_button;
      Button useMasterButton = ViewFinder.findChildViewById(rootView, id);
      if (useMasterButton == null) {
        break missingId;
      }

      // Reached only once all five child lookups have returned non-null, so every public field is
      // set.
      return new FingerprintDialogBinding((AgendaContainerView) rootView, cancel, fingerprintDialog,
          fingerprintHint, fingerprintIcon, noFingerprintAlertTextView, useMasterButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
