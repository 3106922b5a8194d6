/*
 * Binds the row_account_event layout: eventName, info and info2 texts plus a trash image under an
 * AgendaContainerView root. inflate creates the views and passes the root to bind, or callers can
 * pass an existing tree to bind directly. Lookups run in field order, and the first null result
 * aborts with a NullPointerException that names that id. Because of this, a constructed binding
 * always has all four children.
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

public final class RowAccountEventBinding {
  @NonNull
  private final AgendaContainerView rootView;

  @NonNull
  public final TextView eventName;

  @NonNull
  public final TextView info;

  @NonNull
  public final TextView info2;

  @NonNull
  public final ImageView trash;

  /**
   * Private, reached only from bind once every lookup has returned a view.
   */
  private RowAccountEventBinding(@NonNull AgendaContainerView rootView,
      @NonNull TextView eventName, @NonNull TextView info, @NonNull TextView info2,
      @NonNull ImageView trash) {
    this.rootView = rootView;
    this.eventName = eventName;
    this.info = info;
    this.info2 = info2;
    this.trash = trash;
  }

  @NonNull
  public AgendaContainerView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowAccountEventBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowAccountEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false here so that the returned view is the row root. When attachToParent is
    // true, the root is added afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.row_account_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowAccountEventBinding bind(@NonNull View rootView) {
    // On a missing view the block is left with id holding the id that was not found.
    int id;
    missingId: {
      id = R.id.event_name;
      TextView eventName = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (eventName == null) {
        break missingId;
      }

      id = R.id.info;
      TextView info = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      id = R.id.info2;
      TextView info2 = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (info2 == null) {
        break missingId;
      }

      // trash is checked last, so if both info2 and trash are missing, the error names info2.
      id = R.id.trash;
      ImageView trash = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (trash == null) {
        break missingId;
      }

      // Casting the root to AgendaContainerView throws ClassCastException for any other root type.
      return new RowAccountEventBinding((AgendaContainerView) rootView, eventName, info, info2,
          trash);
    }
    // Only reached by a break, with id set to the first child found missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
