/*
 * Wraps a text block in a BlockRootView container and binds it in two stages. bind finds the
 * single content child, then hands it to BlockTextBinding.bind, which resolves the nine inner
 * text-block views. If content is absent, the throw below names content. If an inner child is
 * absent, the nested bind throws with that inner child's name instead.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.samsara.beyond23.R;

import o.BlockRootView;
import o.ViewLookup;

public final class BlockTextElevatedBinding {
    /**
     * A full BlockTextBinding built from the content child, so the inner views are reached through
     * this field.
     */
    public final BlockTextBinding content;

    private final BlockRootView rootView;

    private BlockTextElevatedBinding(BlockRootView rootView, BlockTextBinding content) {
        this.rootView = rootView;
        this.content = content;
    }

    public final View getRoot() {
        return getRootView();
    }

    public final BlockRootView getRootView() {
        return rootView;
    }

    public static BlockTextElevatedBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static BlockTextElevatedBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(2131624005, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static BlockTextElevatedBinding bind(View rootView) {
        int id;
        // The block has no break. When content is null the if is skipped, control falls out of the
        // block, and the throw runs with id set to content.
        missingId: {
            id = R.id.content;
            View content = ViewLookup.findRequiredView(rootView, R.id.content);
            if (content != null) {
                // This nested bind needs content to be an AgendaContainerView holding all nine
                // text-block children.
                BlockTextBinding binding_content = BlockTextBinding.bind(content);
                return new BlockTextElevatedBinding((BlockRootView) rootView, binding_content);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
