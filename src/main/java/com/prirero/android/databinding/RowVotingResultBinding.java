/*
 * Gives typed access to a voting-result row under a LinearLayout root. The row holds a plain View
 * for answerColor, title, description and image, rank label and value, vote count, label and
 * percent, and a VideoCallContainer child. inflate creates the tree and passes its root to bind.
 * bind resolves the ten children one by one, casting each to its declared type, and builds the
 * binding only when every one exists.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.samsara.beyond23.R;

import ui.ViewFinder;
import ui.VideoCallContainer;

public final class RowVotingResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as a plain View, so bind performs no cast on it and accepts any view class under
   * answerColor.
   */
  @NonNull
  public final View answerColor;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView rankLabel;

  @NonNull
  public final TextView rankValue;

  @NonNull
  public final VideoCallContainer rowContent;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView votesCount;

  @NonNull
  public final TextView votesLabel;

  @NonNull
  public final TextView votesPercent;

  private RowVotingResultBinding(@NonNull LinearLayout rootView, @NonNull View answerColor,
      @NonNull TextView description, @NonNull ImageView image, @NonNull TextView rankLabel,
      @NonNull TextView rankValue, @NonNull VideoCallContainer rowContent,
      @NonNull TextView title, @NonNull TextView votesCount, @NonNull TextView votesLabel,
      @NonNull TextView votesPercent) {
    this.rootView = rootView;
    this.answerColor = answerColor;
    this.description = description;
    this.image = image;
    this.rankLabel = rankLabel;
    this.rankValue = rankValue;
    this.rowContent = rowContent;
    this.title = title;
    this.votesCount = votesCount;
    this.votesLabel = votesLabel;
    this.votesPercent = votesPercent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowVotingResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached root. The root's layout attributes are not turned into layout params
    // because no parent is given.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowVotingResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that the layout root, not the parent, reaches bind; the
    // numeric argument is the layout resource id.
    View root = inflater.inflate(2131624401, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowVotingResultBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the id of the first missing one is reported.
    int id;
    // Ten lookups run in the order answerColor, description, image, rankLabel, rankValue,
    // rowContent, title, votesCount, votesLabel, votesPercent. If both rankValue and votesPercent
    // are missing, only rankValue is reported.
    missingId: {
      id = R.id.answerColor;
      // No cast here: findChildViewById's result is assigned straight to a View, which matches the
      // field type.
      View answerColor = ViewFinder.findChildViewById(rootView, id);
      if (answerColor == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.rankLabel;
      TextView rankLabel = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (rankLabel == null) {
        break missingId;
      }

      id = R.id.rankValue;
      TextView rankValue = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (rankValue == null) {
        break missingId;
      }

      id = R.id.rowContent;
      VideoCallContainer rowContent = (VideoCallContainer) ViewFinder.findChildViewById(rootView, id);
      if (rowContent == null) {
        break missingId;
      }

      // As in the voting-question row, title is resolved through the com.datadog.android R class,
      // so the title view must use that id.
      id = com.datadog.android.R.id.title;
      TextView title = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.votesCount;
      TextView votesCount = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (votesCount == null) {
        break missingId;
      }

      id = R.id.votesLabel;
      TextView votesLabel = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (votesLabel == null) {
        break missingId;
      }

      id = R.id.votesPercent;
      TextView votesPercent = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (votesPercent == null) {
        break missingId;
      }

      // The LinearLayout cast runs last, after all ten children are found; a root of another class
      // throws ClassCastException here.
      return new RowVotingResultBinding((LinearLayout) rootView, answerColor, description, image,
          rankLabel, rankValue, rowContent, title, votesCount, votesLabel, votesPercent);
    }
    // id still holds the failed lookup's value, since each assignment comes before its check. For
    // example, a missing votesLabel gives a message naming votesLabel's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
