/*
 * Gives typed access to a ScrollView-rooted screen with a button, title and description text
 * views, a LinearLayout formContainer, and a linearLayout6 field of type
 * SuspendingPointerInputFilter$PointerEventHandlerCoroutine$withTimeout$1. inflate creates the
 * tree, optionally adds it to the parent, and passes the layout root to bind. bind resolves five
 * ids in order through AudioAttributesImplApi26Parcelizer.IconCompatParcelizer and throws a
 * NullPointerException naming the first id that returns null. Only a fully resolved set reaches
 * the constructor.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsara.beyond23.R;

import o.AudioAttributesImplApi26Parcelizer;
import o.SuspendingPointerInputFilter$PointerEventHandlerCoroutine$withTimeout$1;

public final class FragmentEmailFormActivationBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final LinearLayout formContainer;

  @NonNull
  public final SuspendingPointerInputFilter$PointerEventHandlerCoroutine$withTimeout$1 linearLayout6;

  @NonNull
  public final TextView titleTextView;

  private FragmentEmailFormActivationBinding(@NonNull ScrollView rootView, @NonNull Button button,
      @NonNull TextView descriptionTextView, @NonNull LinearLayout formContainer,
      @NonNull SuspendingPointerInputFilter$PointerEventHandlerCoroutine$withTimeout$1 linearLayout6,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.button = button;
    this.descriptionTextView = descriptionTextView;
    this.formContainer = formContainer;
    this.linearLayout6 = linearLayout6;
    this.titleTextView = titleTextView;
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
  public static FragmentEmailFormActivationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without parent layout params; the caller must add the root to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEmailFormActivationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout root rather than the parent. The
    // separate addView then attaches it when asked, and that step requires a non-null parent.
    View root = inflater.inflate(2131624105, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEmailFormActivationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is reassigned ahead of every lookup, so a break leaves it equal to the view that was
    // null. With button found but descriptionTextView missing, the error names
    // descriptionTextView, and formContainer and the later ids are never checked.
    missingId: {
      id = R.id.button;
      Button button = AudioAttributesImplApi26Parcelizer.IconCompatParcelizer(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.descriptionTextView;
      TextView descriptionTextView = AudioAttributesImplApi26Parcelizer.IconCompatParcelizer(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.formContainer;
      LinearLayout formContainer = AudioAttributesImplApi26Parcelizer.IconCompatParcelizer(rootView, id);
      if (formContainer == null) {
        break missingId;
      }

      id = R.id.linearLayout6;
      SuspendingPointerInputFilter$PointerEventHandlerCoroutine$withTimeout$1 linearLayout6 = AudioAttributesImplApi26Parcelizer.IconCompatParcelizer(rootView, id);
      if (linearLayout6 == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = AudioAttributesImplApi26Parcelizer.IconCompatParcelizer(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      return new FragmentEmailFormActivationBinding((ScrollView) rootView, button,
          descriptionTextView, formContainer, linearLayout6, titleTextView);
    }
    // The message is built from the resource name of the failed id, for example the name for
    // R.id.titleTextView when only that last lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
