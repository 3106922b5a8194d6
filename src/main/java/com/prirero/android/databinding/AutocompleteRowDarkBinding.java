/*
 * Binds the autocomplete_row_dark layout, which must hold an icon and a text view under the root:
 * inflate builds the tree and bind looks both up by ID, returning them wrapped with the root or
 * throwing NullPointerException that names the first ID not found.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsara.beyond23.R;

import o.AgendaContainerView;
import o.ViewFinder;

@SuppressWarnings("all")
public final class AutocompleteRowDarkBinding {
  @NonNull
  private final AgendaContainerView rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView text;

  private AutocompleteRowDarkBinding(@NonNull AgendaContainerView rootView, @NonNull ImageView icon,
      @NonNull TextView text) {
    this.rootView = rootView;
    this.icon = icon;
    this.text = text;
  }

  public final View getRoot() {
    return getRootView();
  }

  @NonNull
  public final AgendaContainerView getRootView() {
    return rootView;
  }

  @NonNull
  public static AutocompleteRowDarkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AutocompleteRowDarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attached afterwards through addView only when attachToParent is true, which then needs a
    // non-null parent.
    View root = inflater.inflate(com.samsara.beyond23.R.layout.autocomplete_row_dark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AutocompleteRowDarkBinding bind(@NonNull View rootView) {
    // Set before each lookup; with no icon found, bind stops at once and the message names icon
    // without checking text.
    int id;
    missingId: {
      id = R.id.icon;
      ImageView icon = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // Cast after both lookups succeed; a root of another type then throws ClassCastException.
      return new AutocompleteRowDarkBinding((AgendaContainerView) rootView, icon, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
