/*
 * Binds the activation list page layout to typed fields: a ScrollView root holding a LinearLayout
 * and two TextViews. Callers either inflate the layout, which then delegates to bind, or hand an
 * existing tree to bind. bind resolves each child in a fixed order and returns an instance with
 * final fields, or throws naming the first view it could not find.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsara.beyond23.R;

import o.ViewFinder;

public final class FragmentActivationListPageBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout activationListButton;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final TextView titleTextView;

  private FragmentActivationListPageBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout activationListButton, @NonNull TextView descriptionTextView,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.activationListButton = activationListButton;
    this.descriptionTextView = descriptionTextView;
    this.titleTextView = titleTextView;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentActivationListPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentActivationListPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater take layout params from parent without attaching
    // it. The attach happens explicitly below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_activation_list_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentActivationListPageBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its id before searching, so a break leaves id on the first missing view;
    // if descriptionTextView is absent, titleTextView is never searched.
    missingId: {
      id = R.id.activationListButton;
      LinearLayout activationListButton = ViewFinder.findChildViewById(rootView, id);
      if (activationListButton == null) {
        break missingId;
      }

      id = R.id.descriptionTextView;
      TextView descriptionTextView = ViewFinder.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewFinder.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      return new FragmentActivationListPageBinding((ScrollView) rootView, activationListButton,
          descriptionTextView, titleTextView);
    }
    // getResourceName turns the integer id into a package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
