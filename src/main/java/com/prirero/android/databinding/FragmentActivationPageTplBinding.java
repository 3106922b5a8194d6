/*
 * Binds the tpl activation page layout, a LinearLayout root with a Button and a TextView, to typed
 * fields. inflate builds the tree and delegates to bind, which finds button then text and returns
 * an instance, or throws naming the first id it could not find.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsara.beyond23.R;

import o.ViewFinder;

public final class FragmentActivationPageTplBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final TextView text;

  private FragmentActivationPageTplBinding(@NonNull LinearLayout rootView, @NonNull Button button,
      @NonNull TextView text) {
    this.rootView = rootView;
    this.button = button;
    this.text = text;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentActivationPageTplBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentActivationPageTplBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attaching is done by addView, so attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_activation_page_tpl, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentActivationPageTplBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id on the failed lookup, for example R.id.button when the button is absent,
    // which skips the text lookup.
    missingId: {
      id = R.id.button;
      Button button = ViewFinder.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewFinder.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new FragmentActivationPageTplBinding((LinearLayout) rootView, button, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
