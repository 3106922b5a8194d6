/*
 * Binds the autocomplete_container layout: inflate builds the view tree and bind finds the
 * autocomplete field, its container and an icon, then wraps them together with the root. The three
 * lookups run in that order and stop at the first null, so the thrown message names the first
 * absent child.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsara.beyond23.R;

import o.AgendaContainerView;
import o.ViewFinder;

@SuppressWarnings("all")
public final class AutocompleteContainerBinding {
  @NonNull
  private final AgendaContainerView rootView;

  @NonNull
  public final AutoCompleteTextView autocomplete;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView icon;

  private AutocompleteContainerBinding(@NonNull AgendaContainerView rootView,
      @NonNull AutoCompleteTextView autocomplete, @NonNull LinearLayout container,
      @NonNull ImageView icon) {
    this.rootView = rootView;
    this.autocomplete = autocomplete;
    this.container = container;
    this.icon = icon;
  }

  public final View getRoot() {
    return getRootView();
  }

  @NonNull
  public final AgendaContainerView getRootView() {
    return rootView;
  }

  @NonNull
  public static AutocompleteContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AutocompleteContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; a true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.autocomplete_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AutocompleteContainerBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up; the code after the labelled block reads it only when a break
    // occurred.
    int id;
    missingId: {
      id = R.id.autocomplete;
      AutoCompleteTextView autocomplete =
          (AutoCompleteTextView) ViewFinder.findChildViewById(rootView, id);
      if (autocomplete == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // The root is cast only here, after all three lookups succeed, so a wrong root type shows up
      // as ClassCastException only when every child exists.
      return new AutocompleteContainerBinding((AgendaContainerView) rootView, autocomplete,
          container, icon);
    }
    // Resolves the ID to its resource name; for a missing icon the message ends with that
    // resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
