/*
 * Binds the spotman nav layout, whose root is a ScrollView that must hold a LinearLayout with id
 * content; without that child bind throws a NullPointerException naming the id.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.samsara.beyond23.R;

import o.ViewFinder;

public final class FragmentSpotmanNavBinding {
    public final LinearLayout content;
    private final ScrollView rootView;
    public final ScrollView scroller;

    private FragmentSpotmanNavBinding(ScrollView rootView, LinearLayout content, ScrollView scroller) {
        this.rootView = rootView;
        this.content = content;
        this.scroller = scroller;
    }

    public final ScrollView getRootView() {
        return this.rootView;
    }

    public final View getRoot() {
        return this.rootView;
    }

    public static FragmentSpotmanNavBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static FragmentSpotmanNavBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // The parent only supplies layout params; attaching happens below and needs a non-null
        // viewGroup when attachToParent is true.
        View inflate = layoutInflater.inflate(R.layout.fragment_spotman_nav, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static FragmentSpotmanNavBinding bind(View view) {
        LinearLayout linearLayout = (LinearLayout) ViewFinder.findChildViewById(view, R.id.content);
        if (linearLayout != null) {
            ScrollView scrollView = (ScrollView) view;
            // The same ScrollView instance serves as both the private root and the public scroller
            // field, and a root of another type throws ClassCastException.
            return new FragmentSpotmanNavBinding(scrollView, linearLayout, scrollView);
        }
        // getResourceName gives the full package:type/name form of the content id.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.content)));
    }
}
