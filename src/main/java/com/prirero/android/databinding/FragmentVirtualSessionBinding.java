/*
 * Holds typed references to the views of the virtual session layout, so callers need no repeated
 * ID lookups. Either inflate overload builds the tree from R.layout.fragment_virtual_session and
 * hands it to bind, or a caller passes an already inflated tree straight to bind. bind fetches
 * fifteen required children by ID and stops at the first one that is absent, throwing. Otherwise
 * it calls the private constructor, which only stores the views. Every field is final and is set
 * once, so a binding never changes after it is built.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.samsara.beyond23.R;

import o.AgendaContainerView;
import o.AudioAttributesImplApi26Parcelizer;
import o.CheckBox;
import o.ClappingView;
import o.CountdownTimerView;
import o.HighlightedQuestionCard;
import o.LivePlayerView;
import o.ParticipantBarrier;
import o.TabLayout;

public final class FragmentVirtualSessionBinding {
  /**
   * This is the layout root under its concrete type. bind casts the given root to
   * AgendaContainerView, so a root of any other type fails there with a ClassCastException.
   */
  private final AgendaContainerView rootView;

  public final AgendaContainerView bottomBar;

  public final Button buttonSendQuestion;

  public final CheckBox checkBoxAnonymous;

  public final ClappingView clappingView;

  public final CountdownTimerView countdownTimerView;

  public final HighlightedQuestionCard highlightedQuestionCard;

  public final AgendaContainerView interactiveContainer;

  public final LivePlayerView livePlayerView;

  public final TabLayout tabLayout;

  public final Button tapToUnmute;

  public final EditText textInput;

  public final Toolbar toolbar;

  public final ParticipantBarrier topOfView;

  public final ViewPager viewPager;

  public final TextView whoIsWatchingTv;

  /**
   * Returns the same object as getRootView, widened to View for callers that need only the generic
   * type.
   */
  public final View getRoot() {
    return getRootView();
  }

  private FragmentVirtualSessionBinding(AgendaContainerView rootView,
      AgendaContainerView bottomBar, Button buttonSendQuestion,
      CheckBox checkBoxAnonymous, ClappingView clappingView,
      CountdownTimerView countdownTimerView,
      HighlightedQuestionCard highlightedQuestionCard,
      AgendaContainerView interactiveContainer, LivePlayerView livePlayerView,
      TabLayout tabLayout, Button tapToUnmute, EditText textInput,
      Toolbar toolbar, ParticipantBarrier topOfView,
      ViewPager viewPager, TextView whoIsWatchingTv) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.buttonSendQuestion = buttonSendQuestion;
    this.checkBoxAnonymous = checkBoxAnonymous;
    this.clappingView = clappingView;
    this.countdownTimerView = countdownTimerView;
    this.highlightedQuestionCard = highlightedQuestionCard;
    this.interactiveContainer = interactiveContainer;
    this.livePlayerView = livePlayerView;
    this.tabLayout = tabLayout;
    this.tapToUnmute = tapToUnmute;
    this.textInput = textInput;
    this.toolbar = toolbar;
    this.topOfView = topOfView;
    this.viewPager = viewPager;
    this.whoIsWatchingTv = whoIsWatchingTv;
  }

  public final AgendaContainerView getRootView() {
    return rootView;
  }

  /**
   * With no parent, the inflater has no container from which to build layout parameters for the
   * root, and the tree is left detached.
   */
  public static FragmentVirtualSessionBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentVirtualSessionBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create matching layout parameters for the
    // root. Attaching is left to the next step, so the call returns the layout root itself rather
    // than the parent, and bind always receives that root.
    View root = inflater.inflate(R.layout.fragment_virtual_session, parent, false);
    // When attachToParent is true, parent must be non-null. Otherwise addView is called on null
    // and throws a NullPointerException before any binding happens.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentVirtualSessionBinding bind(View rootView) {
    // Look up each required child in order; the first missing one is reported by its ID.
    int id;
    // The labeled block is the single exit for every failed lookup. Each break leaves id holding
    // the ID that was just tried, and the code after the block turns that ID into the error.
    missingId: {
      id = R.id.bottom_bar;
      // AudioAttributesImplApi26Parcelizer.IconCompatParcelizer is asked for the child with the
      // given ID under rootView, and a null result is treated as absent. If a view of a different
      // class sits under that ID, the cast throws ClassCastException instead.
      AgendaContainerView bottomBar = (AgendaContainerView) AudioAttributesImplApi26Parcelizer.IconCompatParcelizer(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.button_send_question;
      Button buttonSendQuestion = (Button) AudioAttributesImplApi26Parcelizer.IconCompatParcelizer(rootView, id);
      if (buttonSendQuestion == null) {
        break missingId;
      }

      id = R.id.check_box_anonymous;
      CheckBox checkBoxAnonymous = (CheckBox) AudioAttributesImplApi26Parcelizer.IconCompatParcelizer(rootView, id);
      if (checkBoxAnonymous == null) {
        break missingId;
      }

      id = R.id.clapping_view;
      ClappingView clappingView = (ClappingView) AudioAttributesImplApi26Parcelizer.IconCompatParcelizer(rootView, id);
      if (clappingView == null) {
        break missingId;
      }

      id = R.id.countdown_timer_view;
      CountdownTimerView countdownTimerView = (CountdownTimerView) AudioAttributesImplApi26Parcelizer.IconCompatParcelizer(rootView, id);
      if (countdownTimerView == null) {
        break missingId;
      }

      id = R.id.highlighted_question_card;
      HighlightedQuestionCard highlightedQuestionCard = (HighlightedQuestionCard) AudioAttributesImplApi26Parcelizer.IconCompatParcelizer(rootView, id);
      if (highlightedQuestionCard == null) {
        break missingId;
      }

      id = R.id.interactive_container;
      AgendaContainerView interactiveContainer = (AgendaContainerView) AudioAttributesImplApi26Parcelizer.IconCompatParcelizer(rootView, id);
      if (interactiveContainer == null) {
        break missingId;
      }

      id = R.id.live_player_view;
      LivePlayerView livePlayerView = (LivePlayerView) AudioAttributesImplApi26Parcelizer.IconCompatParcelizer(rootView, id);
      if (livePlayerView == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = (TabLayout) AudioAttributesImplApi26Parcelizer.IconCompatParcelizer(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tap_to_unmute;
      Button tapToUnmute = (Button) AudioAttributesImplApi26Parcelizer.IconCompatParcelizer(rootView, id);
      if (tapToUnmute == null) {
        break missingId;
      }

      id = R.id.text_input;
      EditText textInput = (EditText) AudioAttributesImplApi26Parcelizer.IconCompatParcelizer(rootView, id);
      if (textInput == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) AudioAttributesImplApi26Parcelizer.IconCompatParcelizer(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.top_of_view;
      ParticipantBarrier topOfView = (ParticipantBarrier) AudioAttributesImplApi26Parcelizer.IconCompatParcelizer(rootView, id);
      if (topOfView == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = (ViewPager) AudioAttributesImplApi26Parcelizer.IconCompatParcelizer(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.who_is_watching_tv;
      TextView whoIsWatchingTv = (TextView) AudioAttributesImplApi26Parcelizer.IconCompatParcelizer(rootView, id);
      if (whoIsWatchingTv == null) {
        break missingId;
      }

      // This line is reached only when all fifteen lookups returned non-null, so every public
      // field of the new binding is non-null.
      return new FragmentVirtualSessionBinding((AgendaContainerView) rootView, bottomBar,
          buttonSendQuestion, checkBoxAnonymous, clappingView, countdownTimerView,
          highlightedQuestionCard, interactiveContainer, livePlayerView, tabLayout, tapToUnmute,
          textInput, toolbar, topOfView, viewPager, whoIsWatchingTv);
    }
    // For example, if bottom_bar is found but button_send_question is not, id still holds
    // R.id.button_send_question here. getResourceName then gives its full name in
    // package:type/entry form, so the message ends with id/button_send_question.
    String missingId = rootView.getResources().getResourceName(id);
    // The error is unchecked, so it propagates out of inflate as well as out of bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
