/*
 * Wraps the action_edit_text layout: inflate builds the view tree and hands it to bind, which
 * looks up the required children and returns an object holding direct references to them. The root
 * is kept privately and also exposed as rootCL, so both fields refer to one object.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsara.beyond23.R;

import o.AgendaContainerView;
import o.ViewFinder;

@SuppressWarnings("all")
public final class ActionEditTextBinding {
  @NonNull
  private final AgendaContainerView rootView;

  @NonNull
  public final ImageView button;

  @NonNull
  public final EditText editText;

  @NonNull
  public final AgendaContainerView rootCL;

  private ActionEditTextBinding(@NonNull AgendaContainerView rootView, @NonNull ImageView button,
      @NonNull EditText editText, @NonNull AgendaContainerView rootCL) {
    this.rootView = rootView;
    this.button = button;
    this.editText = editText;
    this.rootCL = rootCL;
  }

  public final View getRoot() {
    return getRootView();
  }

  @NonNull
  public final AgendaContainerView getRootView() {
    return rootView;
  }

  @NonNull
  public static ActionEditTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionEditTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view; attaching is done below with addView, so a true
    // attachToParent needs a non-null parent or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.action_edit_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionEditTextBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID of the latest lookup, so after a break it names the first missing
    // child: with button present but edit_text absent, the message names edit_text.
    missingId: {
      id = R.id.button;
      ImageView button = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.edit_text;
      EditText editText = (EditText) ViewFinder.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      // The cast comes after both lookups, so a root of another type still reports a missing child
      // first.
      AgendaContainerView rootCL = (AgendaContainerView) rootView;

      return new ActionEditTextBinding((AgendaContainerView) rootView, button, editText, rootCL);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
