/*
 * Holds typed references to the reset_app_lock_dialog layout: a message text and cancel and ok
 * buttons under an AgendaContainerView root. inflate builds the layout from its resource and
 * passes the new root to bind. Callers with an existing view tree can call bind directly. bind
 * looks the children up in a fixed order and throws at the first one that is absent, so every
 * instance it returns has all fields set.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsara.beyond23.R;

import o.AgendaContainerView;
import o.ViewFinder;

public final class ResetAppLockDialogBinding {
  @NonNull
  private final AgendaContainerView rootView;

  @NonNull
  public final TextView appLockMessage;

  @NonNull
  public final Button cancel;

  @NonNull
  public final Button ok;

  /**
   * Private, so the only route to an instance is bind after all three lookups have returned a
   * view.
   */
  private ResetAppLockDialogBinding(@NonNull AgendaContainerView rootView,
      @NonNull TextView appLockMessage, @NonNull Button cancel, @NonNull Button ok) {
    this.rootView = rootView;
    this.appLockMessage = appLockMessage;
    this.cancel = cancel;
    this.ok = ok;
  }

  @NonNull
  public AgendaContainerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ResetAppLockDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ResetAppLockDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false means the returned view is the layout root and not the parent,
    // which is what bind needs. A given parent still supplies layout params. Passing
    // attachToParent as true needs a non-null parent.
    View root = inflater.inflate(R.layout.reset_app_lock_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ResetAppLockDialogBinding bind(@NonNull View rootView) {
    // On a missing view the block is left with id holding the id that was not found.
    int id;
    missingId: {
      id = R.id.app_lock_message;
      TextView appLockMessage = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (appLockMessage == null) {
        break missingId;
      }

      id = R.id.cancel;
      Button cancel = (Button) ViewFinder.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.ok;
      Button ok = (Button) ViewFinder.findChildViewById(rootView, id);
      if (ok == null) {
        break missingId;
      }

      // If bind is handed a view tree whose root is not an AgendaContainerView, this cast throws
      // ClassCastException.
      return new ResetAppLockDialogBinding((AgendaContainerView) rootView, appLockMessage, cancel,
          ok);
    }
    // Reached only through a break. If cancel is absent, id is R.id.cancel, so the message names
    // that id and not ok.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
