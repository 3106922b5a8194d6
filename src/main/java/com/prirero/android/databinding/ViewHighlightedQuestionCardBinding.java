/*
 * Binds the view_highlighted_question_card layout: a QuestionCardLayout root holding an
 * answering-now text, an expand image button, a participant image, a ParticipantBarrier, the
 * participant name and the question text. Callers either go through inflate, which inflates the
 * layout and calls bind, or call bind on a view they already have. bind resolves the six children
 * by id in declaration order. It returns a binding only when every child is found, and otherwise
 * throws naming the first missing id.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.samsara.beyond23.R;

import o.ParticipantBarrier;
import ui.QuestionCardLayout;
import ui.ViewFinder;

/**
 * View binding for the view_highlighted_question_card layout.
 */
public final class ViewHighlightedQuestionCardBinding implements ViewBinding {
  @NonNull
  private final QuestionCardLayout rootView;

  @NonNull
  public final TextView answeringNowText;

  @NonNull
  public final ImageButton expand;

  @NonNull
  public final ImageView participantImage;

  /**
   * bind assigns the view found under participant_image_and_name_barrier to this
   * ParticipantBarrier-typed field, so that view must be a ParticipantBarrier or the assignment
   * fails with ClassCastException.
   */
  @NonNull
  public final ParticipantBarrier participantImageAndNameBarrier;

  @NonNull
  public final TextView participantName;

  @NonNull
  public final TextView questionText;

  private ViewHighlightedQuestionCardBinding(@NonNull QuestionCardLayout rootView,
      @NonNull TextView answeringNowText, @NonNull ImageButton expand,
      @NonNull ImageView participantImage,
      @NonNull ParticipantBarrier participantImageAndNameBarrier,
      @NonNull TextView participantName, @NonNull TextView questionText) {
    this.rootView = rootView;
    this.answeringNowText = answeringNowText;
    this.expand = expand;
    this.participantImage = participantImage;
    this.participantImageAndNameBarrier = participantImageAndNameBarrier;
    this.participantName = participantName;
    this.questionText = questionText;
  }

  @Override
  @NonNull
  public QuestionCardLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHighlightedQuestionCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHighlightedQuestionCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here because attachToRoot is false.
    // Attaching happens through addView below, which needs a non-null parent when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.view_highlighted_question_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHighlightedQuestionCardBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so a break leaves the failing id behind. For example,
    // if participant_image is missing, participant_name is never looked up and the message reports
    // participant_image.
    missingId: {
      id = R.id.answering_now_text;
      TextView answeringNowText = ViewFinder.findChildViewById(rootView, id);
      if (answeringNowText == null) {
        break missingId;
      }

      id = R.id.expand;
      ImageButton expand = ViewFinder.findChildViewById(rootView, id);
      if (expand == null) {
        break missingId;
      }

      id = R.id.participant_image;
      ImageView participantImage = ViewFinder.findChildViewById(rootView, id);
      if (participantImage == null) {
        break missingId;
      }

      id = R.id.participant_image_and_name_barrier;
      ParticipantBarrier participantImageAndNameBarrier = ViewFinder.findChildViewById(rootView, id);
      if (participantImageAndNameBarrier == null) {
        break missingId;
      }

      id = R.id.participant_name;
      TextView participantName = ViewFinder.findChildViewById(rootView, id);
      if (participantName == null) {
        break missingId;
      }

      id = R.id.question_text;
      TextView questionText = ViewFinder.findChildViewById(rootView, id);
      if (questionText == null) {
        break missingId;
      }

      // The root cast is unchecked, so a view that is not a QuestionCardLayout fails with
      // ClassCastException even after all six children are found.
      return new ViewHighlightedQuestionCardBinding((QuestionCardLayout) rootView,
          answeringNowText, expand, participantImage, participantImageAndNameBarrier,
          participantName, questionText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
