/*
 * Wraps an inflated layout whose root is a ConstraintLayout, with typed references to an
 * expandable list and a progress bar found under it. Either inflate overload inflates the layout
 * resource and passes the root to bind. bind looks up each required child and throws
 * NullPointerException naming the first ID it cannot find.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;

import com.samsara.beyond23.R;

import androidx.constraintlayout.widget.ConstraintLayout;
import o.ViewFinder;

/**
 * View binding for the remote filter fragment layout.
 */
public final class FragmentRemoteFilterBinding {
    private final ConstraintLayout rootView;

    /**
     * Same object as rootView, because bind passes the cast root for both constructor arguments.
     */
    public final ConstraintLayout filtersCL;

    public final ExpandableListView filtersList;

    public final ProgressBar loadingProgressBar;

    private FragmentRemoteFilterBinding(ConstraintLayout rootView,
            ConstraintLayout filtersCL,
            ExpandableListView filtersList, ProgressBar loadingProgressBar) {
        this.rootView = rootView;
        this.filtersCL = filtersCL;
        this.filtersList = filtersList;
        this.loadingProgressBar = loadingProgressBar;
    }

    public final View getRoot() {
        return getRootLayout();
    }

    public final ConstraintLayout getRootLayout() {
        return rootView;
    }

    public static FragmentRemoteFilterBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentRemoteFilterBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach set to false lets the inflater use it for layout parameters
        // without attaching; attachment then happens once, below, and only when asked for.
        View root = inflater.inflate(R.layout.fragment_remote_filter, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentRemoteFilterBinding bind(View rootView) {
        int id;
        missingId: {
            // The root is cast before any lookup, so a root of another type fails with
            // ClassCastException before any missing-child check runs.
            ConstraintLayout filtersCL = (ConstraintLayout) rootView;

            // id is set before each lookup so that, on a break, it already holds the ID whose
            // lookup returned null.
            id = R.id.filters_list;
            ExpandableListView filtersList = (ExpandableListView) ViewFinder.findChildViewById(rootView, id);
            if (filtersList == null) {
                break missingId;
            }

            id = R.id.loading_progressBar;
            ProgressBar loadingProgressBar = (ProgressBar) ViewFinder.findChildViewById(rootView, id);
            if (loadingProgressBar == null) {
                break missingId;
            }

            return new FragmentRemoteFilterBinding(filtersCL, filtersCL,
                    filtersList, loadingProgressBar);
        }
        // getResourceName turns the numeric ID into its package:type/name form for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
