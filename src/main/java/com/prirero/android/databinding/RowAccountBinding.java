/*
 * Wraps the row_account layout, which has an account text and a trash image under an
 * AgendaContainerView root. inflate builds the layout and hands the root to bind. bind finds the
 * two children by id, account first, and throws NullPointerException at the first one missing, so
 * a returned binding never holds a null view.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsara.beyond23.R;

import o.AgendaContainerView;
import o.ViewFinder;

public final class RowAccountBinding {
  @NonNull
  private final AgendaContainerView rootView;

  @NonNull
  public final TextView account;

  @NonNull
  public final ImageView trash;

  private RowAccountBinding(@NonNull AgendaContainerView rootView, @NonNull TextView account,
      @NonNull ImageView trash) {
    this.rootView = rootView;
    this.account = account;
    this.trash = trash;
  }

  @NonNull
  public AgendaContainerView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that bind receives the row root and not the parent. Any parent only sets
    // layout params, and attachToParent true requires one.
    View root = inflater.inflate(R.layout.row_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowAccountBinding bind(@NonNull View rootView) {
    // On a missing view the block is left with id holding the id that was not found.
    int id;
    missingId: {
      id = R.id.account;
      TextView account = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (account == null) {
        break missingId;
      }

      id = R.id.trash;
      ImageView trash = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (trash == null) {
        break missingId;
      }

      // The root cast throws ClassCastException when the view is not an AgendaContainerView.
      return new RowAccountBinding((AgendaContainerView) rootView, account, trash);
    }
    // id still holds the id whose lookup gave null. If account is missing, trash is never looked
    // up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
