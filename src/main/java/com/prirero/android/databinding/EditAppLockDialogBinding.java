/*
 * Binds the edit_app_lock_dialog layout, a ScrollView root, to typed fields for cancel and ok
 * buttons, a subtitle text view and three password inputs (old, new and confirm). Each input is
 * exposed both as its PasswordEditText and as its enclosing TextInputLayout. inflate inflates the
 * layout, optionally attaches it, and passes the root to bind. bind resolves the nine children in
 * the listed order and stops at the first id that yields null. The binding only holds references:
 * it reads no text and sets no listeners, so all behavior on these fields belongs to the code that
 * holds the binding.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.textfield.TextInputLayout;
import com.samsara.beyond23.R;

import o.PasswordEditText;
import o.ViewFinder;

public final class EditAppLockDialogBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button cancel;

  @NonNull
  public final TextView editLockSubtitle;

  /**
   * The edit text and the layout of one input are separate lookups with separate ids, and bind
   * fails unless both are present.
   */
  @NonNull
  public final PasswordEditText newPasswordConfirmTextInputEditText;

  @NonNull
  public final TextInputLayout newPasswordConfirmTextInputLayout;

  @NonNull
  public final PasswordEditText newPasswordTextInputEditText;

  @NonNull
  public final TextInputLayout newPasswordTextInputLayout;

  @NonNull
  public final Button ok;

  @NonNull
  public final PasswordEditText oldPasswordTextInputEditText;

  @NonNull
  public final TextInputLayout oldPasswordTextInputLayout;

  private EditAppLockDialogBinding(@NonNull ScrollView rootView, @NonNull Button cancel,
      @NonNull TextView editLockSubtitle,
      @NonNull PasswordEditText newPasswordConfirmTextInputEditText,
      @NonNull TextInputLayout newPasswordConfirmTextInputLayout,
      @NonNull PasswordEditText newPasswordTextInputEditText,
      @NonNull TextInputLayout newPasswordTextInputLayout, @NonNull Button ok,
      @NonNull PasswordEditText oldPasswordTextInputEditText,
      @NonNull TextInputLayout oldPasswordTextInputLayout) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.editLockSubtitle = editLockSubtitle;
    this.newPasswordConfirmTextInputEditText = newPasswordConfirmTextInputEditText;
    this.newPasswordConfirmTextInputLayout = newPasswordConfirmTextInputLayout;
    this.newPasswordTextInputEditText = newPasswordTextInputEditText;
    this.newPasswordTextInputLayout = newPasswordTextInputLayout;
    this.ok = ok;
    this.oldPasswordTextInputEditText = oldPasswordTextInputEditText;
    this.oldPasswordTextInputLayout = oldPasswordTextInputLayout;
  }

  @NonNull
  public final ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static EditAppLockDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditAppLockDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params here; attaching happens through addView,
    // which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.edit_app_lock_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditAppLockDialogBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a break leaves the missing view's id for the error message.
    int id;
    missingId: {
      id = R.id.cancel;
      Button cancel = ViewFinder.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      // The constant is R.id.edit_lock_subtitle while the field is camelCase; renaming the id in
      // the layout changes this constant, and the change must be made here too.
      id = R.id.edit_lock_subtitle;
      TextView editLockSubtitle = ViewFinder.findChildViewById(rootView, id);
      if (editLockSubtitle == null) {
        break missingId;
      }

      // The three password inputs are looked up confirm first, then new, then old, each edit text
      // before its layout, so that is the order in which missing ids are reported.
      id = R.id.newPasswordConfirmTextInputEditText;
      PasswordEditText newPasswordConfirmTextInputEditText = ViewFinder.findChildViewById(rootView, id);
      if (newPasswordConfirmTextInputEditText == null) {
        break missingId;
      }

      id = R.id.newPasswordConfirmTextInputLayout;
      TextInputLayout newPasswordConfirmTextInputLayout = ViewFinder.findChildViewById(rootView, id);
      if (newPasswordConfirmTextInputLayout == null) {
        break missingId;
      }

      id = R.id.newPasswordTextInputEditText;
      PasswordEditText newPasswordTextInputEditText = ViewFinder.findChildViewById(rootView, id);
      if (newPasswordTextInputEditText == null) {
        break missingId;
      }

      id = R.id.newPasswordTextInputLayout;
      TextInputLayout newPasswordTextInputLayout = ViewFinder.findChildViewById(rootView, id);
      if (newPasswordTextInputLayout == null) {
        break missingId;
      }

      id = R.id.ok;
      Button ok = ViewFinder.findChildViewById(rootView, id);
      if (ok == null) {
        break missingId;
      }

      id = R.id.oldPasswordTextInputEditText;
      PasswordEditText oldPasswordTextInputEditText = ViewFinder.findChildViewById(rootView, id);
      if (oldPasswordTextInputEditText == null) {
        break missingId;
      }

      id = R.id.oldPasswordTextInputLayout;
      TextInputLayout oldPasswordTextInputLayout = ViewFinder.findChildViewById(rootView, id);
      if (oldPasswordTextInputLayout == null) {
        break missingId;
      }

      // The ScrollView cast runs only after all nine lookups succeed; a different root type then
      // throws ClassCastException.
      return new EditAppLockDialogBinding((ScrollView) rootView, cancel, editLockSubtitle,
          newPasswordConfirmTextInputEditText, newPasswordConfirmTextInputLayout,
          newPasswordTextInputEditText, newPasswordTextInputLayout, ok, oldPasswordTextInputEditText,
          oldPasswordTextInputLayout);
    }
    // id still holds the constant of the first view not found, for example R.id.ok when cancel,
    // the subtitle and the new-password fields exist; getResourceName gives its name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
