/*
 * Binds a bottom-sheet layout whose root is itself a NestedScrollView, holding a frame, a header,
 * a close button and a FragmentContainerView. bind finds the four children with
 * ViewFinder.findChildViewById and stops at the first null with a NullPointerException naming that
 * child. The scroll view needs no lookup because it is the root. The root is therefore passed to
 * the constructor twice, as both rootView and bottomSheetNestedScrollView.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentContainerView;

import com.samsara.beyond23.R;

import o.ViewFinder;

public final class BottomSheetScannerBinding {
    public final FrameLayout bottomSheetFrame;

    /**
     * Refers to the same object as rootView, so changes made through either reference affect the
     * same view.
     */
    public final NestedScrollView bottomSheetNestedScrollView;

    public final ImageButton closeSheetButton;

    public final FrameLayout header;

    public final FragmentContainerView nav;

    private final NestedScrollView rootView;

    private BottomSheetScannerBinding(NestedScrollView rootView, FrameLayout bottomSheetFrame,
            NestedScrollView bottomSheetNestedScrollView, ImageButton closeSheetButton, FrameLayout header,
            FragmentContainerView nav) {
        this.rootView = rootView;
        this.bottomSheetFrame = bottomSheetFrame;
        this.bottomSheetNestedScrollView = bottomSheetNestedScrollView;
        this.closeSheetButton = closeSheetButton;
        this.header = header;
        this.nav = nav;
    }

    public final View getRoot() {
        return getRootView();
    }

    public final NestedScrollView getRootView() {
        return rootView;
    }

    public static BottomSheetScannerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static BottomSheetScannerBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The parent supplies layout params only; the explicit addView below handles attachment,
        // and the method returns the inflated root.
        View root = inflater.inflate(R.layout.bottom_sheet_scanner, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    public static BottomSheetScannerBinding bind(View rootView) {
        // Looks up each required child in order; the first missing one is reported.
        int id;
        // id is not set for the scroll-view step because nothing there can break out. Each later
        // lookup sets id again before it can fail.
        missingId: {
            id = R.id.bottomSheetFrame;
            FrameLayout bottomSheetFrame = (FrameLayout) ViewFinder.findChildViewById(rootView, R.id.bottomSheetFrame);
            if (bottomSheetFrame == null) {
                break missingId;
            }
            // The root itself is the nested scroll view.
            NestedScrollView bottomSheetNestedScrollView = (NestedScrollView) rootView;
            id = R.id.closeSheetButton;
            ImageButton closeSheetButton = (ImageButton) ViewFinder.findChildViewById(rootView, R.id.closeSheetButton);
            if (closeSheetButton == null) {
                break missingId;
            }
            id = R.id.header;
            FrameLayout header = (FrameLayout) ViewFinder.findChildViewById(rootView, R.id.header);
            if (header == null) {
                break missingId;
            }
            id = R.id.nav;
            FragmentContainerView nav = (FragmentContainerView) ViewFinder.findChildViewById(rootView, R.id.nav);
            if (nav == null) {
                break missingId;
            }
            // Passing the cast root twice keeps getRootView and bottomSheetNestedScrollView
            // pointing at one object.
            return new BottomSheetScannerBinding(bottomSheetNestedScrollView, bottomSheetFrame, bottomSheetNestedScrollView, closeSheetButton, header, nav);
        }
        // Reached only through a break, so id always names a child whose lookup returned null. For
        // example, it names header when bottomSheetFrame and closeSheetButton were found but
        // header was not.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
