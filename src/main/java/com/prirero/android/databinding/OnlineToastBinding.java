/*
 * Wraps the online_toast layout, a ToastContainerView root holding one TextView with the id
 * toast_message. inflate builds the view tree and passes it to bind. bind fails with
 * NullPointerException naming toast_message when that child is absent, and otherwise returns a
 * binding holding the root and the text view.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsara.beyond23.R;

import o.ViewFinder;
import o.ToastContainerView;

public final class OnlineToastBinding {
  @NonNull
  private final ToastContainerView rootView;

  @NonNull
  public final TextView toastMessage;

  private OnlineToastBinding(@NonNull ToastContainerView rootView, @NonNull TextView toastMessage) {
    this.rootView = rootView;
    this.toastMessage = toastMessage;
  }

  @NonNull
  public final View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public final ToastContainerView getRootLayout() {
    return rootView;
  }

  @NonNull
  public static OnlineToastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnlineToastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return the layout root rather than the
    // parent, which bind relies on. Attaching then happens explicitly below and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.online_toast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnlineToastBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.toast_message;
      TextView toastMessage = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (toastMessage == null) {
        break missingId;
      }

      // The root is cast to ToastContainerView only after the child lookup succeeds.
      return new OnlineToastBinding((ToastContainerView) rootView, toastMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
