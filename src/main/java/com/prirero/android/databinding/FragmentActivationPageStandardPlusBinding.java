/*
 * Binds the standard plus activation page layout to typed fields, with an AgendaContainerView
 * root. inflate builds the tree and passes it to bind, which looks up four children by id and
 * takes the root itself as the linearLayout field. It then either returns an instance or throws
 * naming the first id not found, so getRoot and linearLayout return the same object.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.textfield.TextInputLayout;
import com.samsara.beyond23.R;

import o.AgendaContainerView;
import o.ViewFinder;

public final class FragmentActivationPageStandardPlusBinding {
  @NonNull
  private final AgendaContainerView rootView;

  @NonNull
  public final ImageView accountLogo;

  @NonNull
  public final TextInputLayout activationTextInputLayout;

  @NonNull
  public final TextView instructionsTextView;

  /**
   * Set from the root in bind rather than by a lookup, so it can never trigger the missing-view
   * exception.
   */
  @NonNull
  public final AgendaContainerView linearLayout;

  @NonNull
  public final TextInputLayout paxFieldTextInputLayout;

  private FragmentActivationPageStandardPlusBinding(@NonNull AgendaContainerView rootView,
      @NonNull ImageView accountLogo, @NonNull TextInputLayout activationTextInputLayout,
      @NonNull TextView instructionsTextView, @NonNull AgendaContainerView linearLayout,
      @NonNull TextInputLayout paxFieldTextInputLayout) {
    this.rootView = rootView;
    this.accountLogo = accountLogo;
    this.activationTextInputLayout = activationTextInputLayout;
    this.instructionsTextView = instructionsTextView;
    this.linearLayout = linearLayout;
    this.paxFieldTextInputLayout = paxFieldTextInputLayout;
  }

  @NonNull
  public AgendaContainerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentActivationPageStandardPlusBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentActivationPageStandardPlusBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent and false gives the root layout params derived from parent; attaching
    // is left to addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_activation_page_standard_plus, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentActivationPageStandardPlusBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup so the throw below reports the first missing view; the
    // linearLayout step sets no id because it searches nothing.
    missingId: {
      id = R.id.accountLogo;
      ImageView accountLogo = ViewFinder.findChildViewById(rootView, id);
      if (accountLogo == null) {
        break missingId;
      }

      id = R.id.activationTextInputLayout;
      TextInputLayout activationTextInputLayout = ViewFinder.findChildViewById(rootView, id);
      if (activationTextInputLayout == null) {
        break missingId;
      }

      id = R.id.instructionsTextView;
      TextView instructionsTextView = ViewFinder.findChildViewById(rootView, id);
      if (instructionsTextView == null) {
        break missingId;
      }

      // The root view itself is the linearLayout
      AgendaContainerView linearLayout = (AgendaContainerView) rootView;

      // The root was already cast above, so a root of the wrong type throws ClassCastException
      // before paxFieldTextInputLayout is searched.
      id = R.id.paxFieldTextInputLayout;
      TextInputLayout paxFieldTextInputLayout = ViewFinder.findChildViewById(rootView, id);
      if (paxFieldTextInputLayout == null) {
        break missingId;
      }

      // The root is cast a second time here and passed both as rootView and as linearLayout.
      return new FragmentActivationPageStandardPlusBinding((AgendaContainerView) rootView,
          accountLogo, activationTextInputLayout, instructionsTextView, linearLayout,
          paxFieldTextInputLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
