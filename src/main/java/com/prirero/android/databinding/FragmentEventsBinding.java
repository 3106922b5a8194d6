/*
 * Gives typed, final references to the event list screen's views so callers avoid repeated
 * lookups. The one-argument inflate forwards to the three-argument one, which inflates
 * fragment_events and hands the root to bind. bind resolves each child id beneath that root, and
 * only when all eighteen are present does it call the private constructor, which stores them.
 * getRoot and getTypedRoot hand back the same root, once as a plain View and once as its
 * CoordinatorLayout type.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.prirero.android.eventlist.view.EventListFilterLayout;

import com.samsara.beyond23.R;

import o.ViewFinder;

/**
 * Binds the event list layout (fragment_events), rooted at a CoordinatorLayout. All its child
 * views are required, and bind fails on the first one that is missing.
 */
public final class FragmentEventsBinding {
  /**
   * Kept private and reached through getTypedRoot, or through getRoot as a View.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final CardView currentEventCard;

  @NonNull
  public final TextView currentEventDates;

  @NonNull
  public final ImageView currentEventImage;

  @NonNull
  public final TextView currentEventLabel;

  @NonNull
  public final TextView currentEventLocation;

  @NonNull
  public final TextView currentEventTitle;

  @NonNull
  public final FloatingActionButton eventListAdd;

  /**
   * Like every field here it is final, so the binding points at the same SwipeRefreshLayout for
   * its whole life.
   */
  @NonNull
  public final SwipeRefreshLayout eventListRefresh;

  @NonNull
  public final Toolbar eventsToolbar;

  /**
   * Typed as the app's own EventListFilterLayout, so the layout must declare that class under
   * filter_controls or bind's cast fails.
   */
  @NonNull
  public final EventListFilterLayout filterControls;

  @NonNull
  public final LinearLayout llCurrentEvent;

  @NonNull
  public final TextView noInstanceError;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ImageView searchBack;

  @NonNull
  public final ImageView searchClose;

  @NonNull
  public final LinearLayout searchLayout;

  @NonNull
  public final EditText searchText;

  /**
   * Private, so instances come only from bind, which calls it only after every lookup returned
   * non-null; that is what lets each parameter and field be marked NonNull.
   */
  private FragmentEventsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout,
      @NonNull CardView currentEventCard,
      @NonNull TextView currentEventDates,
      @NonNull ImageView currentEventImage,
      @NonNull TextView currentEventLabel,
      @NonNull TextView currentEventLocation,
      @NonNull TextView currentEventTitle,
      @NonNull FloatingActionButton eventListAdd,
      @NonNull SwipeRefreshLayout eventListRefresh,
      @NonNull Toolbar eventsToolbar,
      @NonNull EventListFilterLayout filterControls,
      @NonNull LinearLayout llCurrentEvent,
      @NonNull TextView noInstanceError,
      @NonNull RecyclerView recyclerView,
      @NonNull ImageView searchBack,
      @NonNull ImageView searchClose,
      @NonNull LinearLayout searchLayout,
      @NonNull EditText searchText) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.currentEventCard = currentEventCard;
    this.currentEventDates = currentEventDates;
    this.currentEventImage = currentEventImage;
    this.currentEventLabel = currentEventLabel;
    this.currentEventLocation = currentEventLocation;
    this.currentEventTitle = currentEventTitle;
    this.eventListAdd = eventListAdd;
    this.eventListRefresh = eventListRefresh;
    this.eventsToolbar = eventsToolbar;
    this.filterControls = filterControls;
    this.llCurrentEvent = llCurrentEvent;
    this.noInstanceError = noInstanceError;
    this.recyclerView = recyclerView;
    this.searchBack = searchBack;
    this.searchClose = searchClose;
    this.searchLayout = searchLayout;
    this.searchText = searchText;
  }

  @NonNull
  public final View getRoot() {
    // Delegates so that both getters return the identical CoordinatorLayout object.
    return getTypedRoot();
  }

  @NonNull
  public final CoordinatorLayout getTypedRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEventsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflated root gets no layout params from a parent, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEventsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false, so inflate returns the layout's own root rather than the parent,
    // which is what bind needs; attaching is done by hand below.
    View root = inflater.inflate(R.layout.fragment_events, parent, false);
    if (attachToParent) {
      // When attachToParent is true the caller must pass a non-null parent, or this line throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEventsBinding bind(@NonNull View rootView) {
    // Reassigned before each lookup, so after a break it still holds the id whose view was not
    // found.
    int id;
    // Lookups run in field order; the first one missing is named in the exception.
    missingId: {
      id = R.id.app_bar_layout;
      // The cast throws ClassCastException if the view under this id is of another class; only a
      // missing view leads to the break.
      AppBarLayout appBarLayout = (AppBarLayout) ViewFinder.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.current_event_card;
      CardView currentEventCard = (CardView) ViewFinder.findChildViewById(rootView, id);
      if (currentEventCard == null) {
        break missingId;
      }

      id = R.id.current_event_dates;
      TextView currentEventDates = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (currentEventDates == null) {
        break missingId;
      }

      id = R.id.current_event_image;
      ImageView currentEventImage = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (currentEventImage == null) {
        break missingId;
      }

      id = R.id.current_event_label;
      TextView currentEventLabel = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (currentEventLabel == null) {
        break missingId;
      }

      id = R.id.current_event_location;
      TextView currentEventLocation = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (currentEventLocation == null) {
        break missingId;
      }

      id = R.id.current_event_title;
      TextView currentEventTitle = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (currentEventTitle == null) {
        break missingId;
      }

      id = R.id.event_list_add;
      FloatingActionButton eventListAdd = (FloatingActionButton) ViewFinder.findChildViewById(rootView, id);
      if (eventListAdd == null) {
        break missingId;
      }

      // For example, if only event_list_refresh is missing, the first eight lookups succeed, this
      // one yields null, and the break skips the rest, leaving id set to R.id.event_list_refresh.
      id = R.id.event_list_refresh;
      SwipeRefreshLayout eventListRefresh = (SwipeRefreshLayout) ViewFinder.findChildViewById(rootView, id);
      if (eventListRefresh == null) {
        break missingId;
      }

      id = R.id.events_toolbar;
      Toolbar eventsToolbar = (Toolbar) ViewFinder.findChildViewById(rootView, id);
      if (eventsToolbar == null) {
        break missingId;
      }

      id = R.id.filter_controls;
      EventListFilterLayout filterControls = (EventListFilterLayout) ViewFinder.findChildViewById(rootView, id);
      if (filterControls == null) {
        break missingId;
      }

      id = R.id.ll_current_event;
      LinearLayout llCurrentEvent = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
      if (llCurrentEvent == null) {
        break missingId;
      }

      id = R.id.no_instance_error;
      TextView noInstanceError = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (noInstanceError == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.search_back;
      ImageView searchBack = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (searchBack == null) {
        break missingId;
      }

      id = R.id.search_close;
      ImageView searchClose = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (searchClose == null) {
        break missingId;
      }

      id = R.id.search_layout;
      LinearLayout searchLayout = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }

      // Last of the eighteen lookups; passing it is the only way to reach the return below.
      id = R.id.search_text;
      EditText searchText = (EditText) ViewFinder.findChildViewById(rootView, id);
      if (searchText == null) {
        break missingId;
      }

      // Casting rootView to CoordinatorLayout means bind accepts only a root of that class; any
      // other root throws ClassCastException even when every child was found.
      return new FragmentEventsBinding((CoordinatorLayout) rootView, appBarLayout, currentEventCard, currentEventDates, currentEventImage, currentEventLabel, currentEventLocation, currentEventTitle, eventListAdd, eventListRefresh, eventsToolbar, filterControls, llCurrentEvent, noInstanceError, recyclerView, searchBack, searchClose, searchLayout, searchText);
    }
    // Reached only through a break. getResourceName gives the id's full package:type/entry name,
    // for example one ending in id/search_text, so the message names the layout id rather than a
    // bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, matching the NonNull contract that the missing view would
    // have broken.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
