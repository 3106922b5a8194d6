/*
 * Binds the dialog_video_call_unmute layout, rooted at a AgendaContainerView, to typed fields for
 * its cancel and unmute buttons and its title and subtitle text views. Both inflate overloads
 * inflate the layout and hand the root to bind. bind looks the four children up in the order
 * cancel, subtitle, title, unmute, so when several are absent the error names the first of these.
 * The root cast comes only after every lookup succeeds, so a wrong root type that also lacks a
 * child reports the missing child, not a ClassCastException.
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

public final class DialogVideoCallUnmuteBinding {
  @NonNull
  private final AgendaContainerView rootView;

  @NonNull
  public final Button cancel;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  @NonNull
  public final Button unmute;

  private DialogVideoCallUnmuteBinding(@NonNull AgendaContainerView rootView, @NonNull Button cancel,
      @NonNull TextView subtitle, @NonNull TextView title, @NonNull Button unmute) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.subtitle = subtitle;
    this.title = title;
    this.unmute = unmute;
  }

  @NonNull
  public final AgendaContainerView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVideoCallUnmuteBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false; the returned root is detached and has no
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVideoCallUnmuteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; with attachToParent true the root is added by
    // addView, so the parent must then be non-null.
    View root = inflater.inflate(R.layout.dialog_video_call_unmute, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVideoCallUnmuteBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a break leaves the missing view's id for the error message.
    int id;
    missingId: {
      id = R.id.cancel;
      Button cancel = ViewFinder.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewFinder.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewFinder.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.unmute;
      Button unmute = ViewFinder.findChildViewById(rootView, id);
      if (unmute == null) {
        break missingId;
      }

      // Throws ClassCastException if the inflated root is not a AgendaContainerView.
      return new DialogVideoCallUnmuteBinding((AgendaContainerView) rootView, cancel, subtitle,
          title, unmute);
    }
    // Runs only after a break, with id still holding the constant of the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
