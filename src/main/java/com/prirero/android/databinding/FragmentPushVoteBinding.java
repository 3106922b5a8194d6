/*
 * Wraps a voting screen's view tree under a RelativeLayout root and keeps thirteen views. They are
 * an app bar with a collapsing layout, a chart container, a progress bar, question views, a voting
 * list, and a waiting layout with a button, an image and a title. inflate inflates the layout
 * detached, adds it to the parent only when asked, and then calls bind; bind can also be called on
 * an existing tree. bind resolves the thirteen children one by one in a fixed order and builds the
 * binding only when all are present. The first child it cannot find stops the lookups, and its
 * resource name goes into a NullPointerException.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.samsara.beyond23.R;

import o.CollapsingLayout;
import o.ViewFinder;

public final class FragmentPushVoteBinding {
  /**
   * Private; reached through getRootView as RelativeLayout or getRoot as View.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final FrameLayout chart;

  @NonNull
  public final CollapsingLayout collapsingLayout;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView questionHint;

  @NonNull
  public final LinearLayout questionLayout;

  @NonNull
  public final View questionSeparator;

  @NonNull
  public final TextView questionText;

  /**
   * Looked up by id like the other children and distinct from the root, even though both are
   * RelativeLayouts.
   */
  @NonNull
  public final RelativeLayout rlWaiting;

  @NonNull
  public final RecyclerView votingList;

  @NonNull
  public final Button votingWaitingButton;

  @NonNull
  public final ImageView votingWaitingImage;

  @NonNull
  public final TextView votingWaitingTitle;

  private FragmentPushVoteBinding(@NonNull RelativeLayout rootView, @NonNull AppBarLayout appbar,
      @NonNull FrameLayout chart, @NonNull CollapsingLayout collapsingLayout,
      @NonNull ProgressBar progress, @NonNull TextView questionHint,
      @NonNull LinearLayout questionLayout, @NonNull View questionSeparator,
      @NonNull TextView questionText, @NonNull RelativeLayout rlWaiting,
      @NonNull RecyclerView votingList, @NonNull Button votingWaitingButton,
      @NonNull ImageView votingWaitingImage, @NonNull TextView votingWaitingTitle) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.chart = chart;
    this.collapsingLayout = collapsingLayout;
    this.progress = progress;
    this.questionHint = questionHint;
    this.questionLayout = questionLayout;
    this.questionSeparator = questionSeparator;
    this.questionText = questionText;
    this.rlWaiting = rlWaiting;
    this.votingList = votingList;
    this.votingWaitingButton = votingWaitingButton;
    this.votingWaitingImage = votingWaitingImage;
    this.votingWaitingTitle = votingWaitingTitle;
  }

  @NonNull
  public final RelativeLayout getRootView() {
    return rootView;
  }

  @NonNull
  public final View getRoot() {
    // Same object as getRootView, widened to View.
    return getRootView();
  }

  @NonNull
  public static FragmentPushVoteBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so nothing is attached and the root gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPushVoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation returns the new root itself, which is what bind must receive.
    View root = inflater.inflate(2131624131, parent, false);
    if (attachToParent) {
      // Precondition: parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPushVoteBinding bind(@NonNull View rootView) {
    // Holds the id being looked up so a missing view can be named in the exception.
    int id;
    // Order runs from appbar to votingWaitingTitle; if chart and votingList are both absent, the
    // message names chart.
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = ViewFinder.findChildView(rootView, R.id.appbar);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.chart;
      FrameLayout chart = ViewFinder.findChildView(rootView, R.id.chart);
      if (chart == null) {
        break missingId;
      }

      // The message uses the resource name, not the field name, so a missing view here appears as
      // <package>:id/collapsing_layout.
      id = R.id.collapsing_layout;
      CollapsingLayout collapsingLayout = ViewFinder.findChildView(rootView, R.id.collapsing_layout);
      if (collapsingLayout == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewFinder.findChildView(rootView, R.id.progress);
      if (progress == null) {
        break missingId;
      }

      id = R.id.questionHint;
      TextView questionHint = ViewFinder.findChildView(rootView, R.id.questionHint);
      if (questionHint == null) {
        break missingId;
      }

      id = R.id.questionLayout;
      LinearLayout questionLayout = ViewFinder.findChildView(rootView, R.id.questionLayout);
      if (questionLayout == null) {
        break missingId;
      }

      id = R.id.questionSeparator;
      View questionSeparator = ViewFinder.findChildView(rootView, R.id.questionSeparator);
      if (questionSeparator == null) {
        break missingId;
      }

      id = R.id.questionText;
      TextView questionText = ViewFinder.findChildView(rootView, R.id.questionText);
      if (questionText == null) {
        break missingId;
      }

      id = R.id.rlWaiting;
      RelativeLayout rlWaiting = ViewFinder.findChildView(rootView, R.id.rlWaiting);
      if (rlWaiting == null) {
        break missingId;
      }

      id = R.id.votingList;
      RecyclerView votingList = ViewFinder.findChildView(rootView, R.id.votingList);
      if (votingList == null) {
        break missingId;
      }

      id = R.id.votingWaitingButton;
      Button votingWaitingButton = ViewFinder.findChildView(rootView, R.id.votingWaitingButton);
      if (votingWaitingButton == null) {
        break missingId;
      }

      id = R.id.votingWaitingImage;
      ImageView votingWaitingImage = ViewFinder.findChildView(rootView, R.id.votingWaitingImage);
      if (votingWaitingImage == null) {
        break missingId;
      }

      id = R.id.votingWaitingTitle;
      TextView votingWaitingTitle = ViewFinder.findChildView(rootView, R.id.votingWaitingTitle);
      if (votingWaitingTitle == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the RelativeLayout cast is the last check and
      // throws ClassCastException for another root type.
      return new FragmentPushVoteBinding((RelativeLayout) rootView, appbar, chart,
          collapsingLayout, progress, questionHint, questionLayout, questionSeparator, questionText,
          rlWaiting, votingList, votingWaitingButton, votingWaitingImage, votingWaitingTitle);
    }
    // Reached only by a break; id still holds the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
