/*
 * Wraps an inflated ConstraintLayout holding a bottom sheet, a camera FrameLayout, a ComposeView,
 * a ViewPager and a TabLayout. inflate builds the tree from the layout resource and calls bind.
 * bind finds the bottom sheet and wraps it in its own nested BottomSheetScannerBinding before
 * looking up the other four children. The first null lookup breaks to one throw naming that ID, so
 * a binding is returned only when all five are present.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import com.samsara.beyond23.R;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.compose.ui.platform.ComposeView;
import com.google.android.material.tabs.TabLayout;
import o.ViewFinder;

/**
 * View binding for the scanner navigation fragment layout.
 */
public final class FragmentScannerNavBinding {
    private final ConstraintLayout rootView;

    /**
     * A nested binding over the bottom sheet subtree rather than a raw view; that subtree's views
     * are reached through its fields.
     */
    public final BottomSheetScannerBinding bottomSheet;

    public final FrameLayout cameraContainer;

    public final ComposeView composeView;

    public final ViewPager pager;

    public final TabLayout tabs;

    private FragmentScannerNavBinding(ConstraintLayout rootView,
            BottomSheetScannerBinding bottomSheet,
            FrameLayout cameraContainer, ComposeView composeView,
            ViewPager pager, TabLayout tabs) {
        this.rootView = rootView;
        this.bottomSheet = bottomSheet;
        this.cameraContainer = cameraContainer;
        this.composeView = composeView;
        this.pager = pager;
        this.tabs = tabs;
    }

    public final View getRoot() {
        return getRootLayout();
    }

    public final ConstraintLayout getRootLayout() {
        return rootView;
    }

    public static FragmentScannerNavBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentScannerNavBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_scanner_nav, parent, false);
        // parent must be non-null when attachToParent is true, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentScannerNavBinding bind(View rootView) {
        int id;
        missingId: {
            // Kept as a plain View because it is only handed on to the nested bind.
            View bottomSheet = ViewFinder.findChildViewById(rootView, R.id.bottomSheet);
            if (bottomSheet == null) {
                id = R.id.bottomSheet;
                break missingId;
            }
            // The nested bind runs right after the bottom sheet is found and before
            // cameraContainer, composeView, pager and tabs are checked. Whatever it does with its
            // own subtree therefore happens first, even when a later lookup then fails.
            BottomSheetScannerBinding bindingBottomSheet = BottomSheetScannerBinding.bind(bottomSheet);

            FrameLayout cameraContainer = (FrameLayout) ViewFinder.findChildViewById(rootView,
                    R.id.cameraContainer);
            if (cameraContainer == null) {
                id = R.id.cameraContainer;
                break missingId;
            }

            ComposeView composeView = (ComposeView) ViewFinder.findChildViewById(rootView,
                    R.id.composeView);
            if (composeView == null) {
                id = R.id.composeView;
                break missingId;
            }

            ViewPager pager = (ViewPager) ViewFinder.findChildViewById(rootView, R.id.pager);
            if (pager == null) {
                id = R.id.pager;
                break missingId;
            }

            TabLayout tabs = (TabLayout) ViewFinder.findChildViewById(rootView, R.id.tabs);
            if (tabs == null) {
                id = R.id.tabs;
                break missingId;
            }

            // The root is cast only here, after all lookups succeed. A root that is not an
            // ConstraintLayout therefore surfaces only when every child is present.
            return new FragmentScannerNavBinding((ConstraintLayout) rootView, bindingBottomSheet,
                    cameraContainer, composeView, pager, tabs);
        }
        // getResourceName turns the numeric ID into its package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
