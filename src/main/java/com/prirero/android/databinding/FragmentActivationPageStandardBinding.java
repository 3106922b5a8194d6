/*
 * Binds the standard activation page layout to typed fields: an AgendaContainerView root holding a
 * logo, two TextViews, a Button and a TextInputLayout. Callers inflate, which delegates to bind,
 * or call bind on an existing tree. bind resolves the five children in a fixed order and returns a
 * fully populated instance, or throws naming the first id it could not find.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.textfield.TextInputLayout;
import com.samsara.beyond23.R;

import o.AgendaContainerView;
import o.ViewFinder;

public final class FragmentActivationPageStandardBinding {
  @NonNull
  private final AgendaContainerView rootView;

  @NonNull
  public final ImageView accountLogo;

  @NonNull
  public final TextView description;

  @NonNull
  public final Button nextButton;

  @NonNull
  public final TextView text;

  /**
   * A Material TextInputLayout, the container that wraps an editable text field, not the EditText
   * itself.
   */
  @NonNull
  public final TextInputLayout textInput;

  private FragmentActivationPageStandardBinding(@NonNull AgendaContainerView rootView,
      @NonNull ImageView accountLogo, @NonNull TextView description, @NonNull Button nextButton,
      @NonNull TextView text, @NonNull TextInputLayout textInput) {
    this.rootView = rootView;
    this.accountLogo = accountLogo;
    this.description = description;
    this.nextButton = nextButton;
    this.text = text;
    this.textInput = textInput;
  }

  @NonNull
  public AgendaContainerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentActivationPageStandardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentActivationPageStandardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; the attach is done by addView when attachToParent is
    // true, which then requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_activation_page_standard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentActivationPageStandardBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump past the return to the throw with id still set
    // to the view that failed. For example, it holds R.id.nextButton if the button is absent, so
    // text and textInput are never searched.
    missingId: {
      id = R.id.accountLogo;
      ImageView accountLogo = ViewFinder.findChildViewById(rootView, id);
      if (accountLogo == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewFinder.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.nextButton;
      Button nextButton = ViewFinder.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewFinder.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.textInput;
      TextInputLayout textInput = ViewFinder.findChildViewById(rootView, id);
      if (textInput == null) {
        break missingId;
      }

      return new FragmentActivationPageStandardBinding((AgendaContainerView) rootView, accountLogo,
          description, nextButton, text, textInput);
    }
    // The message joins the fixed prefix with the package:type/entry name of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
