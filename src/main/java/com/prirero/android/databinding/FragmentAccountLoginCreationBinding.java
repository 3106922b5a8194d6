/*
 * Holds typed references to the account creation form layout, whose root is a ScrollView holding a
 * Button, two LinearLayout containers, text views, two TextInputLayout password fields and a
 * ProgressBar. inflate builds the tree from its layout resource and hands it to bind. bind fetches
 * nine children in a fixed order and constructs the binding only when every lookup succeeds. The
 * fields are final and set once in the private constructor, so a binding stays tied to the view
 * tree it was made from, and inflating again gives a new, independent binding.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.samsara.beyond23.R;

import o.ViewFinder;

public final class FragmentAccountLoginCreationBinding {
  private final ScrollView rootView;

  public final Button button;

  public final LinearLayout formContainer;

  public final TextView noticesHtml;

  public final TextView passwordConfirmDescriptionTextView;

  public final TextInputLayout passwordConfirmTextInput;

  public final TextView passwordDescriptionTextView;

  public final TextInputLayout passwordTextInput;

  public final ProgressBar progressBar;

  public final LinearLayout prireRoPolicyContainer;

  private FragmentAccountLoginCreationBinding(ScrollView rootView, Button button,
      LinearLayout formContainer, TextView noticesHtml,
      TextView passwordConfirmDescriptionTextView,
      TextInputLayout passwordConfirmTextInput,
      TextView passwordDescriptionTextView,
      TextInputLayout passwordTextInput, ProgressBar progressBar,
      LinearLayout prireRoPolicyContainer) {
    this.rootView = rootView;
    this.button = button;
    this.formContainer = formContainer;
    this.noticesHtml = noticesHtml;
    this.passwordConfirmDescriptionTextView = passwordConfirmDescriptionTextView;
    this.passwordConfirmTextInput = passwordConfirmTextInput;
    this.passwordDescriptionTextView = passwordDescriptionTextView;
    this.passwordTextInput = passwordTextInput;
    this.progressBar = progressBar;
    this.prireRoPolicyContainer = prireRoPolicyContainer;
  }

  /**
   * Returns the ScrollView root typed as View, for callers that need only a View.
   */
  public final View getRoot() {
    return getRootLayout();
  }

  public final ScrollView getRootLayout() {
    return rootView;
  }

  public static FragmentAccountLoginCreationBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentAccountLoginCreationBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the result is the ScrollView root even when parent is given,
    // and parent only supplies layout params. addView below attaches the root if requested, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_account_login_creation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentAccountLoginCreationBinding bind(View rootView) {
    // id holds the last looked-up view id so a missing one can be reported.
    int id;
    // The lookups follow field order, and id is reassigned before each one, so a break leaves it
    // naming the first absent view. For example, a tree lacking both progressBar and
    // prireRoPolicyContainer reports only progressBar.
    missingId: {
      id = R.id.button;
      Button button = ViewFinder.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.formContainer;
      LinearLayout formContainer = ViewFinder.findChildViewById(rootView, id);
      if (formContainer == null) {
        break missingId;
      }

      id = R.id.noticesHtml;
      TextView noticesHtml = ViewFinder.findChildViewById(rootView, id);
      if (noticesHtml == null) {
        break missingId;
      }

      id = R.id.passwordConfirmDescriptionTextView;
      TextView passwordConfirmDescriptionTextView = ViewFinder.findChildViewById(rootView, id);
      if (passwordConfirmDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.passwordConfirmTextInput;
      TextInputLayout passwordConfirmTextInput = ViewFinder.findChildViewById(rootView, id);
      if (passwordConfirmTextInput == null) {
        break missingId;
      }

      id = R.id.passwordDescriptionTextView;
      TextView passwordDescriptionTextView = ViewFinder.findChildViewById(rootView, id);
      if (passwordDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.passwordTextInput;
      TextInputLayout passwordTextInput = ViewFinder.findChildViewById(rootView, id);
      if (passwordTextInput == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewFinder.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.prireRoPolicyContainer;
      LinearLayout prireRoPolicyContainer = ViewFinder.findChildViewById(rootView, id);
      if (prireRoPolicyContainer == null) {
        break missingId;
      }

      // Reached only after all nine lookups have returned non-null. The cast to ScrollView throws
      // ClassCastException if the layout root is any other type.
      return new FragmentAccountLoginCreationBinding((ScrollView) rootView, button, formContainer,
          noticesHtml, passwordConfirmDescriptionTextView, passwordConfirmTextInput,
          passwordDescriptionTextView, passwordTextInput, progressBar, prireRoPolicyContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
