/*
 * Binds the edit_text layout, rooted at a VideoCallContainer, to typed fields for a LinearLayout
 * container, a divider View, an AutoCompleteTextView, an icon ImageView and a ProgressBar. inflate
 * builds the tree and passes the root to bind. bind resolves the five children in that order with
 * the common package's ViewFinder.findChildView and throws naming the first id that yields null.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsara.beyond23.R;

import common.ViewFinder;
import common.VideoCallContainer;

public final class EditTextBinding {
  @NonNull
  private final VideoCallContainer rootView;

  @NonNull
  public final LinearLayout container;

  /**
   * Typed as plain View, so any view class placed under the divider id satisfies the lookup.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final AutoCompleteTextView editText;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ProgressBar progressBar;

  private EditTextBinding(@NonNull VideoCallContainer rootView, @NonNull LinearLayout container,
      @NonNull View divider, @NonNull AutoCompleteTextView editText, @NonNull ImageView icon,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.container = container;
    this.divider = divider;
    this.editText = editText;
    this.icon = icon;
    this.progressBar = progressBar;
  }

  @NonNull
  public final VideoCallContainer getRoot() {
    return rootView;
  }

  @NonNull
  public static EditTextBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching is done by addView and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.edit_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditTextBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a break leaves the missing view's id for the error message.
    int id;
    missingId: {
      id = R.id.container;
      LinearLayout container = ViewFinder.findChildView(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewFinder.findChildView(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.edit_text;
      AutoCompleteTextView editText = ViewFinder.findChildView(rootView, id);
      if (editText == null) {
        break missingId;
      }

      // The icon id comes from another library's R class rather than the app's R, so the layout
      // must use that library's id for the icon or this lookup returns null.
      id = com.datadog.android.R.id.icon;
      ImageView icon = ViewFinder.findChildView(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewFinder.findChildView(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // Cast happens only after all five lookups succeed; a root that is not a VideoCallContainer
      // throws ClassCastException.
      return new EditTextBinding((VideoCallContainer) rootView, container, divider, editText, icon,
          progressBar);
    }
    // id holds the constant of the first view not found; getResourceName turns it into the name
    // shown in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
