/*
 * A view binding for the agenda live indicator layout: a CardView root holding one TextView,
 * liveIndicatorTv. The inflate methods build the layout and hand it to bind, which looks up the
 * child and either returns the binding or throws NullPointerException naming the missing resource
 * ID.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import o.ViewFinder;

import com.prirero.android.R;

public final class AgendaLiveIndicatorBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView liveIndicatorTv;

  private AgendaLiveIndicatorBinding(@NonNull CardView rootView,
      @NonNull TextView liveIndicatorTv) {
    this.rootView = rootView;
    this.liveIndicatorTv = liveIndicatorTv;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static AgendaLiveIndicatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AgendaLiveIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets attachToParent false, and the view is added by hand afterwards, so
    // parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.agenda_live_indicator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AgendaLiveIndicatorBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets a failed lookup break out to the shared error path below, leaving id
    // holding the ID that was not found.
    missingId: {
      id = R.id.liveIndicatorTv;
      TextView liveIndicatorTv = ViewFinder.findChildViewById(rootView, id);
      if (liveIndicatorTv == null) {
        break missingId;
      }

      // The cast requires the given root to be a CardView; any other view type fails here with
      // ClassCastException.
      return new AgendaLiveIndicatorBinding((CardView) rootView, liveIndicatorTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
