/*
 * Binds the row_agenda_regular layout: start, end, title and subtitle texts, a registeredCheck
 * image, and FlexboxLayouts for images and tags under an AgendaContainerView root. The root is
 * also exposed as rowAgendaContainer. inflate creates the views and hands the root to bind. bind
 * uses the androidx ViewBindings helper for each child in field order, and the first null result
 * ends it with a NullPointerException naming that id. Every returned binding has all fields
 * non-null.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.flexbox.FlexboxLayout;
import com.samsara.beyond23.R;

import o.AgendaContainerView;
import androidx.viewbinding.ViewBindings;

public final class RowAgendaRegularBinding {
  @NonNull
  private final AgendaContainerView rootView;

  @NonNull
  public final TextView endTime;

  @NonNull
  public final FlexboxLayout imagesLayout;

  @NonNull
  public final ImageView registeredCheck;

  /**
   * Same object as rootView. bind passes the one cast reference for both.
   */
  @NonNull
  public final AgendaContainerView rowAgendaContainer;

  @NonNull
  public final TextView startTime;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final FlexboxLayout tagsLayout;

  @NonNull
  public final TextView title;

  /**
   * Private, so instances come only from bind once every child lookup has returned a view.
   */
  private RowAgendaRegularBinding(@NonNull AgendaContainerView rootView,
      @NonNull TextView endTime, @NonNull FlexboxLayout imagesLayout,
      @NonNull ImageView registeredCheck, @NonNull AgendaContainerView rowAgendaContainer,
      @NonNull TextView startTime, @NonNull TextView subtitle,
      @NonNull FlexboxLayout tagsLayout, @NonNull TextView title) {
    this.rootView = rootView;
    this.endTime = endTime;
    this.imagesLayout = imagesLayout;
    this.registeredCheck = registeredCheck;
    this.rowAgendaContainer = rowAgendaContainer;
    this.startTime = startTime;
    this.subtitle = subtitle;
    this.tagsLayout = tagsLayout;
    this.title = title;
  }

  @NonNull
  public AgendaContainerView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowAgendaRegularBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowAgendaRegularBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the row root, which bind casts. For a true
    // attachToParent, the root is added afterwards and the parent must be non-null.
    View root = inflater.inflate(R.layout.row_agenda_regular, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowAgendaRegularBinding bind(@NonNull View rootView) {
    // On a missing view the block is left with id holding the id that was not found.
    int id;
    missingId: {
      id = R.id.endTime;
      TextView endTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (endTime == null) {
        break missingId;
      }

      id = R.id.imagesLayout;
      FlexboxLayout imagesLayout = (FlexboxLayout) ViewBindings.findChildViewById(rootView, id);
      if (imagesLayout == null) {
        break missingId;
      }

      id = R.id.registeredCheck;
      ImageView registeredCheck = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (registeredCheck == null) {
        break missingId;
      }

      // The root itself, cast with no lookup. A root of the wrong type throws ClassCastException
      // here, after endTime, imagesLayout and registeredCheck were already found.
      AgendaContainerView rowAgendaContainer = (AgendaContainerView) rootView;

      id = R.id.startTime;
      TextView startTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (startTime == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.tagsLayout;
      FlexboxLayout tagsLayout = (FlexboxLayout) ViewBindings.findChildViewById(rootView, id);
      if (tagsLayout == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // rowAgendaContainer is passed twice, as the root and as its own field, so no second cast is
      // needed.
      return new RowAgendaRegularBinding(rowAgendaContainer, endTime, imagesLayout,
          registeredCheck, rowAgendaContainer, startTime, subtitle, tagsLayout, title);
    }
    // Only reached by a break, with id holding the first missing child. If subtitle is absent,
    // tagsLayout and title are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
