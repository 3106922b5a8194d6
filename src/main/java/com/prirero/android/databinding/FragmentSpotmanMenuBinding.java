/*
 * Inflates the spotman menu layout and binds its FrameLayout root plus three required children:
 * the RecyclerView with id content, the ProgressBar and the RefreshLayout. bind looks them up in
 * that order and throws a NullPointerException naming the first missing id, so a binding exists
 * only when all three are found.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.samsara.beyond23.R;

import internal.RefreshLayout;
import internal.ViewBindingHelper;

public final class FragmentSpotmanMenuBinding {
    public final RecyclerView content;
    public final ProgressBar progressBar;
    private final FrameLayout rootView;
    public final RefreshLayout refreshLayout;

    private FragmentSpotmanMenuBinding(FrameLayout frameLayout, RecyclerView recyclerView, ProgressBar progressBar2, RefreshLayout refreshLayout2) {
        this.rootView = frameLayout;
        this.content = recyclerView;
        this.progressBar = progressBar2;
        this.refreshLayout = refreshLayout2;
    }

    public final FrameLayout getRootView() {
        return this.rootView;
    }

    public final View getRoot() {
        return this.rootView;
    }

    public static FragmentSpotmanMenuBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static FragmentSpotmanMenuBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // The layout is given as a raw resource id; the parent only supplies layout params, and
        // attaching when z is true needs a non-null viewGroup.
        View inflate = layoutInflater.inflate(2131624142, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static FragmentSpotmanMenuBinding bind(View view) {
        // Starts as the content id so the message names content when the RecyclerView lookup
        // fails.
        int missingId = R.id.content;
        RecyclerView recyclerView = (RecyclerView) ViewBindingHelper.findChildViewById(view, R.id.content);
        if (recyclerView != null) {
            ProgressBar progressBar2 = (ProgressBar) ViewBindingHelper.findChildViewById(view, R.id.progressBar);
            if (progressBar2 != null) {
                RefreshLayout refreshLayout2 = (RefreshLayout) ViewBindingHelper.findChildViewById(view, R.id.refreshLayout);
                if (refreshLayout2 != null) {
                    // The root is cast to FrameLayout, so a layout with another root type throws
                    // ClassCastException.
                    return new FragmentSpotmanMenuBinding((FrameLayout) view, recyclerView, progressBar2, refreshLayout2);
                }
                missingId = R.id.refreshLayout;
            } else {
                missingId = R.id.progressBar;
            }
        }
        // getResourceName gives the full package:type/name form of the first missing id.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }
}
