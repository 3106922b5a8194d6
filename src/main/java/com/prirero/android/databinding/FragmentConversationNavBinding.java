/*
 * Binds a layout whose root is an AgendaContainerView, giving typed access to an ActionEditText, a
 * SpacingLayout, a RecyclerView, a SpacerView and a LinearLayout. bind does the work: it finds
 * each child by id in a fixed order, throws on the first absent one, and otherwise builds the
 * binding through the private constructor. Both inflate overloads end in bind.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.samsara.beyond23.R;

import o.ActionEditText;
import o.AgendaContainerView;
import o.SpacerView;
import o.SpacingLayout;
import o.ViewFinder;

public final class FragmentConversationNavBinding {
  @NonNull
  private final AgendaContainerView rootView;

  @NonNull
  public final ActionEditText actionEditText;

  @NonNull
  public final SpacingLayout buttonContainer;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final SpacerView marginSpacer;

  @NonNull
  public final LinearLayout toolbar;

  private FragmentConversationNavBinding(@NonNull AgendaContainerView rootView,
      @NonNull ActionEditText actionEditText, @NonNull SpacingLayout buttonContainer,
      @NonNull RecyclerView list, @NonNull SpacerView marginSpacer, @NonNull LinearLayout toolbar) {
    this.rootView = rootView;
    this.actionEditText = actionEditText;
    this.buttonContainer = buttonContainer;
    this.list = list;
    this.marginSpacer = marginSpacer;
    this.toolbar = toolbar;
  }

  @NonNull
  public View getRoot() {
    return getRootView();
  }

  /**
   * Returns the root typed as AgendaContainerView, so callers can use its own methods without
   * casting.
   */
  @NonNull
  public AgendaContainerView getRootView() {
    return rootView;
  }

  @NonNull
  public static FragmentConversationNavBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConversationNavBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching keeps the root's layout params matched to the
    // parent, and leaves attaching to the attachToParent check below.
    View root = inflater.inflate(2131624099, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConversationNavBinding bind(@NonNull View rootView) {
    int id;
    // On any null lookup, control jumps past the return to the error code with id still holding
    // the failed id. For instance, a missing list is the one reported even if marginSpacer and
    // toolbar are also absent.
    missingId: {
      id = R.id.action_edit_text;
      ActionEditText actionEditText = (ActionEditText) ViewFinder.findChildViewById(rootView, id);
      if (actionEditText == null) {
        break missingId;
      }

      id = R.id.button_container;
      SpacingLayout buttonContainer = (SpacingLayout) ViewFinder.findChildViewById(rootView, id);
      if (buttonContainer == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = (RecyclerView) ViewFinder.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.marginSpacer;
      SpacerView marginSpacer = (SpacerView) ViewFinder.findChildViewById(rootView, id);
      if (marginSpacer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      LinearLayout toolbar = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast last, so a wrong root type raises ClassCastException only after all five
      // children were found.
      return new FragmentConversationNavBinding((AgendaContainerView) rootView, actionEditText,
          buttonContainer, list, marginSpacer, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
