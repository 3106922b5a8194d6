/*
 * Binds an inflated form screen rooted in a ScrollView to typed fields: a button, an
 * EmailEditText, a TextInputLayout, description and notice text views, a progress bar and two
 * LinearLayout containers. inflate creates the tree, optionally attaches it, and always passes the
 * layout root to bind. bind resolves eight ids one after another through
 * AudioAttributesImplApi26Parcelizer.IconCompatParcelizer and builds the instance only when all
 * eight are non-null. A null at any step aborts with a NullPointerException naming that id, so
 * callers never get a partly filled binding.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.textfield.TextInputLayout;
import com.samsara.beyond23.R;

import o.AudioAttributesImplApi26Parcelizer;
import o.EmailEditText;

public final class FragmentEmailActivationBinding {
  /**
   * The root passed to bind, narrowed to ScrollView; getRoot and getRootLayout both return this
   * object.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final EmailEditText emailEditText;

  @NonNull
  public final TextView emailInputDescription;

  @NonNull
  public final TextInputLayout emailTextInput;

  @NonNull
  public final LinearLayout formContainer;

  @NonNull
  public final TextView noticesHtml;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LinearLayout prireRoPolicyContainer;

  private FragmentEmailActivationBinding(@NonNull ScrollView rootView, @NonNull Button button,
      @NonNull EmailEditText emailEditText, @NonNull TextView emailInputDescription,
      @NonNull TextInputLayout emailTextInput, @NonNull LinearLayout formContainer,
      @NonNull TextView noticesHtml, @NonNull ProgressBar progressBar,
      @NonNull LinearLayout prireRoPolicyContainer) {
    this.rootView = rootView;
    this.button = button;
    this.emailEditText = emailEditText;
    this.emailInputDescription = emailInputDescription;
    this.emailTextInput = emailTextInput;
    this.formContainer = formContainer;
    this.noticesHtml = noticesHtml;
    this.progressBar = progressBar;
    this.prireRoPolicyContainer = prireRoPolicyContainer;
  }

  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public ScrollView getRootLayout() {
    return rootView;
  }

  @NonNull
  public static FragmentEmailActivationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root's layout params are not created from
    // any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEmailActivationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is called with attach set to false and the view is added afterwards, so the
    // returned root stays equal to the layout root, which bind requires. With attach set to true,
    // the inflater would return the parent instead.
    View root = inflater.inflate(2131624101, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEmailActivationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in a fixed order, and each one assigns id first; the first null breaks out with
    // id naming that view. For example, if button and emailEditText resolve but
    // emailInputDescription returns null, the exception names emailInputDescription and the five
    // later ids are never tried.
    missingId: {
      id = R.id.button;
      Button button = AudioAttributesImplApi26Parcelizer.IconCompatParcelizer(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.emailEditText;
      EmailEditText emailEditText = AudioAttributesImplApi26Parcelizer.IconCompatParcelizer(rootView, id);
      if (emailEditText == null) {
        break missingId;
      }

      id = R.id.emailInputDescription;
      TextView emailInputDescription = AudioAttributesImplApi26Parcelizer.IconCompatParcelizer(rootView, id);
      if (emailInputDescription == null) {
        break missingId;
      }

      id = R.id.emailTextInput;
      TextInputLayout emailTextInput = AudioAttributesImplApi26Parcelizer.IconCompatParcelizer(rootView, id);
      if (emailTextInput == null) {
        break missingId;
      }

      id = R.id.formContainer;
      LinearLayout formContainer = AudioAttributesImplApi26Parcelizer.IconCompatParcelizer(rootView, id);
      if (formContainer == null) {
        break missingId;
      }

      id = R.id.noticesHtml;
      TextView noticesHtml = AudioAttributesImplApi26Parcelizer.IconCompatParcelizer(rootView, id);
      if (noticesHtml == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = AudioAttributesImplApi26Parcelizer.IconCompatParcelizer(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.prireRoPolicyContainer;
      LinearLayout prireRoPolicyContainer = AudioAttributesImplApi26Parcelizer.IconCompatParcelizer(rootView, id);
      if (prireRoPolicyContainer == null) {
        break missingId;
      }

      // The ScrollView cast is reached only after all eight lookups succeed, so a root of another
      // type throws ClassCastException here rather than a missing-view error.
      return new FragmentEmailActivationBinding((ScrollView) rootView, button, emailEditText,
          emailInputDescription, emailTextInput, formContainer, noticesHtml, progressBar,
          prireRoPolicyContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
