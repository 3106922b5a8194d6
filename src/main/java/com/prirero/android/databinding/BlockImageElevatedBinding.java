/*
 * Wraps a layout whose root is an ElevatedRootRef and exposes no child views, so binding only
 * checks and casts the root. Both inflate overloads delegate to bind.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import o.ElevatedRootRef;

public final class BlockImageElevatedBinding {
    private final ElevatedRootRef rootView;

    public final View getRoot() {
        return getRootView();
    }

    private BlockImageElevatedBinding(ElevatedRootRef rootView) {
        this.rootView = rootView;
    }

    public final ElevatedRootRef getRootView() {
        return rootView;
    }

    public static BlockImageElevatedBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static BlockImageElevatedBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params only, and a null parent with attachToParent true fails
        // at addView.
        View root = inflater.inflate(2131623988, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * With no children to look up there is no missing-ID path; a null root throws a
     * NullPointerException whose message is just rootView, and a root of another type fails the
     * cast below.
     */
    public static BlockImageElevatedBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new BlockImageElevatedBinding((ElevatedRootRef) rootView);
    }
}
