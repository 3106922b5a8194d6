/*
 * Wraps a note screen's inflated view tree and keeps direct references to twelve public views plus
 * the root, so callers avoid repeated lookups. A caller gets an instance in one of two ways: from
 * inflate, which inflates the layout and hands the new root to bind, or by calling bind on a view
 * tree it already has. bind looks up each child in a fixed order and builds the binding only when
 * every lookup succeeds. The first missing child stops the search and is named in a
 * NullPointerException. One of the twelve fields, noteRL, is the root itself, so the root must be
 * a RelativeLayout.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsara.beyond23.R;

import o.ActionIconView;
import o.AgendaContainerView;
import o.GuidelineRef;
import o.NoteParentView;
import o.ViewFinder;

public final class FragmentNoteBinding {
  @NonNull
  public final AgendaContainerView attachImagesLayout;

  @NonNull
  public final GuidelineRef gCenter;

  @NonNull
  public final ActionIconView ivCamera;

  @NonNull
  public final ActionIconView ivGallery;

  @NonNull
  public final NoteParentView noteParent;

  /**
   * Same object as rootView, not a separate child; bind fills it by casting the root.
   */
  @NonNull
  public final RelativeLayout noteRL;

  @NonNull
  public final ScrollView noteScrollView;

  @NonNull
  public final View noteSeparator;

  @NonNull
  public final LinearLayout notesLayout;

  @NonNull
  public final ImageView parentIcon;

  @NonNull
  public final TextView parentTitle;

  @NonNull
  public final View popupMenuAnchor;

  /**
   * Kept private and exposed through getRootView with its concrete type and through getRoot as a
   * plain View.
   */
  @NonNull
  private final RelativeLayout rootView;

  private FragmentNoteBinding(@NonNull RelativeLayout rootView,
      @NonNull AgendaContainerView attachImagesLayout, @NonNull GuidelineRef gCenter,
      @NonNull ActionIconView ivCamera, @NonNull ActionIconView ivGallery,
      @NonNull NoteParentView noteParent, @NonNull RelativeLayout noteRL,
      @NonNull ScrollView noteScrollView, @NonNull View noteSeparator,
      @NonNull LinearLayout notesLayout, @NonNull ImageView parentIcon,
      @NonNull TextView parentTitle, @NonNull View popupMenuAnchor) {
    this.rootView = rootView;
    this.attachImagesLayout = attachImagesLayout;
    this.gCenter = gCenter;
    this.ivCamera = ivCamera;
    this.ivGallery = ivGallery;
    this.noteParent = noteParent;
    this.noteRL = noteRL;
    this.noteScrollView = noteScrollView;
    this.noteSeparator = noteSeparator;
    this.notesLayout = notesLayout;
    this.parentIcon = parentIcon;
    this.parentTitle = parentTitle;
    this.popupMenuAnchor = popupMenuAnchor;
  }

  @NonNull
  public final RelativeLayout getRootView() {
    return rootView;
  }

  @NonNull
  public final View getRoot() {
    // Always returns the same object as getRootView, widened to View.
    return getRootView();
  }

  @NonNull
  public static FragmentNoteBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attachToParent is true, so the inflater returns the inflated
    // root itself rather than the parent; a non-null parent is still passed so the root gets
    // layout params suited to it.
    View root = inflater.inflate(2131624127, parent, false);
    if (attachToParent) {
      // Precondition: parent must be non-null whenever attachToParent is true, or this call throws
      // before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNoteBinding bind(@NonNull View rootView) {
    // Holds the id being looked up so a missing view can be named in the exception.
    int id;
    // Because each lookup sets id before it runs, a break leaves id on the missing view, and only
    // the first missing view in this order is reported; if both ivCamera and notesLayout are
    // absent, the message names ivCamera.
    missingId: {
      id = R.id.attachImagesLayout;
      AgendaContainerView attachImagesLayout = ViewFinder.findChildView(rootView, R.id.attachImagesLayout);
      if (attachImagesLayout == null) {
        break missingId;
      }

      id = R.id.gCenter;
      GuidelineRef gCenter = ViewFinder.findChildView(rootView, R.id.gCenter);
      if (gCenter == null) {
        break missingId;
      }

      id = R.id.ivCamera;
      ActionIconView ivCamera = ViewFinder.findChildView(rootView, R.id.ivCamera);
      if (ivCamera == null) {
        break missingId;
      }

      id = R.id.ivGallery;
      ActionIconView ivGallery = ViewFinder.findChildView(rootView, R.id.ivGallery);
      if (ivGallery == null) {
        break missingId;
      }

      id = R.id.noteParent;
      NoteParentView noteParent = ViewFinder.findChildView(rootView, R.id.noteParent);
      if (noteParent == null) {
        break missingId;
      }

      // No lookup here; the cast throws ClassCastException if the root is not a RelativeLayout,
      // before the remaining children are checked.
      RelativeLayout noteRL = (RelativeLayout) rootView;

      id = R.id.noteScrollView;
      android.widget.ScrollView noteScrollView = ViewFinder.findChildView(rootView, R.id.noteScrollView);
      if (noteScrollView == null) {
        break missingId;
      }

      id = R.id.noteSeparator;
      View noteSeparator = ViewFinder.findChildView(rootView, R.id.noteSeparator);
      if (noteSeparator == null) {
        break missingId;
      }

      id = R.id.notesLayout;
      android.widget.LinearLayout notesLayout = ViewFinder.findChildView(rootView, R.id.notesLayout);
      if (notesLayout == null) {
        break missingId;
      }

      id = R.id.parentIcon;
      android.widget.ImageView parentIcon = ViewFinder.findChildView(rootView, R.id.parentIcon);
      if (parentIcon == null) {
        break missingId;
      }

      id = R.id.parentTitle;
      android.widget.TextView parentTitle = ViewFinder.findChildView(rootView, R.id.parentTitle);
      if (parentTitle == null) {
        break missingId;
      }

      id = R.id.popupMenuAnchor;
      View popupMenuAnchor = ViewFinder.findChildView(rootView, R.id.popupMenuAnchor);
      if (popupMenuAnchor == null) {
        break missingId;
      }

      // Reached only when every lookup above returned non-null.
      return new FragmentNoteBinding((RelativeLayout) rootView, attachImagesLayout, gCenter,
          ivCamera, ivGallery, noteParent, noteRL, noteScrollView, noteSeparator, notesLayout,
          parentIcon, parentTitle, popupMenuAnchor);
    }
    // Reached only by a break; getResourceName turns the stored id into a name of the form
    // package:type/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
