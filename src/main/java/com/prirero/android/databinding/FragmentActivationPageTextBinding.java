/*
 * Binds the text activation page layout, a LinearLayout root with a retry Button and two
 * TextViews, to typed fields. inflate builds the tree and hands it to bind, which resolves
 * retryButton, text and title in that order. It either returns an instance or throws naming the
 * first id that is absent.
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

public final class FragmentActivationPageTextBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button retryButton;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView title;

  private FragmentActivationPageTextBinding(@NonNull LinearLayout rootView,
      @NonNull Button retryButton, @NonNull TextView text, @NonNull TextView title) {
    this.rootView = rootView;
    this.retryButton = retryButton;
    this.text = text;
    this.title = title;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentActivationPageTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentActivationPageTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only for layout params; with attachToParent true, addView attaches
    // the root and parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_activation_page_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentActivationPageTextBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup; if retryButton is missing the break leaves id at
    // R.id.retryButton and neither text nor title is searched.
    missingId: {
      id = R.id.retryButton;
      Button retryButton = ViewFinder.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewFinder.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewFinder.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new FragmentActivationPageTextBinding((LinearLayout) rootView, retryButton, text,
          title);
    }
    // Converts the stored id to its package:type/entry name so the exception names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
