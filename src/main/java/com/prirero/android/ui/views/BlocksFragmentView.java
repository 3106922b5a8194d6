/*
 * Builds a scrolling page of content blocks from a list of BlockInfo and lays them out in a
 * RelativeLayout, either as a two-column masonry or as a single full-width column, and shows a
 * themed post button when the nav doc offers a create-post action. refreshBlocks drives
 * everything: it resets the column cursor kept in BlocksState and strips old placement rules. It
 * then either reuses a matching creator from the fragment's list or builds a new one, and
 * positions each block through placeLeft, placeRight or placeFullWidth, which update shared column
 * heights and anchors. When the loop ends, the fragment's creator list is replaced by the creators
 * just built, leftovers are unregistered, and a lone hint edit-text block takes focus. Theming
 * runs once at construction and again through reapplyTheme.
 */
package com.prirero.android.ui.views;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.fasterxml.jackson.databind.JsonNode;
import com.google.android.material.button.MaterialButton;
import com.samsara.beyond23.R;
import com.prirero.android.fragments.BlocksNavFragment;
import com.prirero.android.helpers.ContrastModeColor;
import com.prirero.android.helpers.ContrastModeHelper;
import com.prirero.android.helpers.ThemeHelper;
import com.prirero.android.helpers.Themer;
import com.prirero.android.models.actions.NavigationBarAction;
import com.prirero.android.models.block.BlockCreator;
import com.prirero.android.models.block.BlockInfo;
import com.prirero.android.models.block.common.HintEditTextBlockCreator;
import com.prirero.android.models.navdoc.NavDoc;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import kotlin.Unit;

import common.AppPreferences;
import common.BaseNavView;
import common.ScrollerView;

import o.AppLog;
import o.NavigationBarActionClickListener;
import o.ServiceLocator;

public final class BlocksFragmentView extends BaseNavView<NavDoc, BlocksNavFragment> {

    /**
     * Holds both the view references and the masonry cursor. It is built once in the constructor,
     * and every placement helper reads and writes it.
     */
    private BlocksState state;

    public BlocksFragmentView(BlocksNavFragment fragment, NavDoc navDoc, View view) {
        super(fragment, navDoc, view);
        // State must exist before applyTheme runs, because applyTheme reads state.blocksContainer
        // and state.scroller.
        this.state = new BlocksState(this.getView());
        applyTheme();
    }

    public final class BlocksState extends BaseNavView.ViewHolder {
        protected final MaterialButton postButton;
        protected final ViewGroup postContainer;
        protected final RelativeLayout blocksContainer;
        protected final ScrollerView scroller;

        /**
         * Set when a placed block requires the next block to sit below it. The very next placed
         * block consumes it and resets it to NONE.
         */
        GroupBelowPrevious groupState = GroupBelowPrevious.NONE;
        /**
         * Column heights are sums of height multipliers, not pixels. For example, a left half
         * block with multiplier 2 and a right half block with multiplier 1 give left 2 and right
         * 1, so the next free HALF block goes right.
         */
        int leftHeight = 0;
        int rightHeight = 0;
        /**
         * Last view placed in each column, used as the BELOW anchor for the next block there. A
         * full-width block sets both fields to itself.
         */
        ViewGroup lastLeftGroup;
        ViewGroup lastRightGroup;
        /**
         * Inflated center view that splits the columns: left blocks end LEFT_OF it and right
         * blocks start RIGHT_OF it.
         */
        View contentView;

        public BlocksState(View view) {
            super(view);
            this.scroller = view.findViewById(R.id.scroller);
            this.blocksContainer = view.findViewById(R.id.blocks_container);
            this.postContainer = view.findViewById(R.id.post_container);
            this.postButton = view.findViewById(R.id.post_button);
        }
    }

    @Override
    public final ViewHolder getViewHolder() {
        return state;
    }

    public enum GroupBelowPrevious {
        NONE, LEFT, RIGHT
    }

    /**
     * Each rule id here is handed to removeRule before a refresh, so this set must cover every
     * rule that placeLeft, placeRight and placeFullWidth add, or an old rule would survive into
     * the next layout.
     */
    public enum HomePositionRules {
        ALIGN_PARENT_LEFT(9),
        ALIGN_PARENT_RIGHT(11),
        LEFT_OF(0),
        RIGHT_OF(1),
        ALIGN_PARENT_TOP(10),
        BELOW(3);

        final int rule;

        HomePositionRules(int rule) {
            this.rule = rule;
        }
    }

    /**
     * While this is null, refreshBlocks does nothing at all.
     */
    public List<BlockInfo<?, ?>> blockInfos = null;

    public final synchronized void refreshBlocks() {
        if (blockInfos != null) {
            this.state.blocksContainer.removeAllViews();
            this.state.scroller.resetScroll();

            // The cursor is reset because the anchors from the previous pass point at views that
            // removeAllViews just detached.
            state.lastLeftGroup = null;
            state.lastRightGroup = null;
            state.leftHeight = 0;
            state.rightHeight = 0;
            state.groupState = GroupBelowPrevious.NONE;

            //Preemptively reset all blocks layouts
            for (BlockCreator blockCreator : getFragment() != null ? getFragment().blockCreators : Collections.<BlockCreator>emptyList()) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) blockCreator.viewHolder.getBlockView().getLayoutParams();
                for (HomePositionRules it : HomePositionRules.values()) {
                    layoutParams.removeRule(it.rule);
                }
            }

            LayoutInflater inflater = requireFragment().getActivity().getLayoutInflater();
            //align the blocks inside in "Masonry" form
            state.contentView = inflater.inflate(R.layout.fragment_blocks_center, state.blocksContainer, false);
            // The center anchor is added as a child before any block, so the LEFT_OF and RIGHT_OF
            // rules that use its id can resolve inside the same RelativeLayout.
            this.state.blocksContainer.addView(state.contentView);

            List<BlockCreator<?, ?, ?>> createdCreators = new ArrayList<>();

            // Nav theme directives are read once per refresh and applied to every newly built
            // creator.
            JsonNode nav = ThemeHelper.getInstance().currentTheme().getNav(this.navDoc);

            for (int i = 0; i < blockInfos.size(); i++) {
                BlockInfo<?, ?> blockInfo = blockInfos.get(i);
                // The 1-based position, so i = 0 gives 1, is passed both to createNewBlockView for
                // new creators and to withNewViewId for reused ones.
                int metaIndex = i + 1;
                // search to see if we already build a block for this one and this is an update of it
                BlockCreator<?, ?, ?> blockCreator = findCreator(blockInfo);

                BlockCreator newCreator;
                BlockCreator registeredCreator = null;

                try {
                    // For a new creator the reload triggers are registered before anything else
                    // can fail. registeredCreator is kept so the catch can unregister it; a reused
                    // creator is not unregistered here but by the cleanup after the loop, since it
                    // never reaches createdCreators.
                    if (blockCreator == null) {
                        registeredCreator = blockInfo.getNewBlockCreator()
                                .createNewBlockView(this.state.blocksContainer, metaIndex)
                                .withNavThemeDirectives(nav)
                                .registerReloadTriggers();
                        newCreator = registeredCreator.adjustViewHeight();
                    } else {
                        newCreator = blockCreator.withUpdatedBlockInfo(blockInfo).withNewViewId(metaIndex);
                    }
                    // Setup and theming of the block view run inside the callback passed to
                    // loadLazyBlockData.
                    newCreator.loadLazyBlockData(() -> {
                        newCreator.setupBlockView()
                                .themeBlockView();
                    });

                    RelativeLayout.LayoutParams layoutParams;
                    ViewGroup blockView = newCreator.viewHolder.getBlockView();

                    BlockInfo.UiInfo info = newCreator.getUiInfo();
                    //Block placement
                    placement:
                    if (info != null) {
                        BlockInfo.UiInfo.Width width = info.getWidth();
                        int heightMultiplier = info.getHeight().getHeightMultiplier();
                        layoutParams = (RelativeLayout.LayoutParams) blockView.getLayoutParams();
                        // With the two-column preference off, every block spans the full width
                        // whatever its declared width.
                        if (AppPreferences.INSTANCE.isTwoColumnLayoutEnabled()) {
                            // The previous block demanded that this one go below it: a HALF block
                            // stays in that block's column and a FULL block spans both. The forced
                            // state applies to this one block only.
                            if (state.groupState != GroupBelowPrevious.NONE) { //This block must be in a specific group
                                if (width == BlockInfo.UiInfo.Width.FULL) {
                                    placeFullWidth(layoutParams, blockView, heightMultiplier);
                                } else { //HALF
                                    if (state.groupState == GroupBelowPrevious.LEFT) {
                                        placeLeft(layoutParams, blockView, heightMultiplier);
                                    } else { //RIGHT
                                        placeRight(layoutParams, blockView, heightMultiplier);
                                    }
                                }
                                state.groupState = GroupBelowPrevious.NONE;
                            } else {            //This is a free block, place where is needed
                                // Both columns have the same height: any width other than FULL
                                // goes left. For example, left 0 and right 0 places the first half
                                // block on the left.
                                if (state.leftHeight == state.rightHeight) {    //Default to left, if possible
                                    if (width != BlockInfo.UiInfo.Width.FULL) {
                                        placeLeft(layoutParams, blockView, heightMultiplier);
                                    } else {
                                        placeFullWidth(layoutParams, blockView, heightMultiplier);
                                    }
                                } else if (state.leftHeight > state.rightHeight) {  //Place right, if possible
                                    // Only HALF fills the shorter right column here; any other
                                    // width spans both columns. The equal-height branch above
                                    // tests != FULL instead.
                                    if (width == BlockInfo.UiInfo.Width.HALF) {
                                        placeRight(layoutParams, blockView, heightMultiplier);
                                    } else {
                                        placeFullWidth(layoutParams, blockView, heightMultiplier);
                                    }
                                } else if (state.leftHeight < state.rightHeight) {  //Place left, if possible
                                    if (width == BlockInfo.UiInfo.Width.HALF) {
                                        placeLeft(layoutParams, blockView, heightMultiplier);
                                    } else {
                                        placeFullWidth(layoutParams, blockView, heightMultiplier);
                                    }
                                }
                            }
                        } else {
                            placeFullWidth(layoutParams, blockView, heightMultiplier);
                        }

                        // Reset all the margins for blocks that need it,
                        // these blocks skip the layout params update and the grouping below
                        BlockInfo newBlockInfo = newCreator.getBlockInfo();
                        // TOGGLE, SEPARATOR and LIST_HEADER lose all four margins, while
                        // BANNER_IMAGE loses only the side margins. Both break out of placement,
                        // so neither setLayoutParams nor the below-grouping check runs for them.
                        if (newBlockInfo != null) {
                            switch (newBlockInfo.getBlockType()) {
                                case TOGGLE:
                                case SEPARATOR:
                                case LIST_HEADER: {
                                    layoutParams.leftMargin = 0;
                                    layoutParams.rightMargin = 0;
                                    layoutParams.topMargin = 0;
                                    layoutParams.bottomMargin = 0;
                                    break placement;
                                }
                                case BANNER_IMAGE: {
                                    layoutParams.leftMargin = 0;
                                    layoutParams.rightMargin = 0;
                                    break placement;
                                }
                            }
                        }
                        //Apply the new layout params (+ margins)
                        blockView.setLayoutParams(layoutParams);

                        //The next block must be placed below this one
                        if (info.isNextBlockBelowRequired()) {
                            if (blockView == state.lastRightGroup) {
                                state.groupState = GroupBelowPrevious.RIGHT;
                            } else {
                                state.groupState = GroupBelowPrevious.LEFT;
                            }
                        }
                    }

                    // addView refuses a child that already has a parent, so any existing parent is
                    // detached first.
                    if (newCreator.viewHolder.getBlockView().getParent() != null) {
                        ((ViewGroup) newCreator.viewHolder.getBlockView().getParent()).removeView(newCreator.viewHolder.getBlockView());
                    }
                    this.state.blocksContainer.addView(newCreator.viewHolder.getBlockView());

                    // Only creators that got this far are kept. A failed reused creator stays out
                    // of this list and is unregistered in the cleanup after the loop.
                    createdCreators.add(newCreator);
                } catch (Exception ex) {
                    // Only a creator built in this iteration registered its reload triggers, so
                    // only that one is unregistered here before logging.
                    if (registeredCreator != null) {
                        registeredCreator.unregisterFromChanges();
                    }
                    AppLog.error(TAG, "Malformed block's data found for: " + blockInfo.getId(), ex);
                }

                NavigationBarAction postAction = null;
                List<NavigationBarAction> actions = this.navDoc.getNavigationBarActions();
                // The loop does not break, so the last action with the create-post path wins. With
                // no match, the post container is hidden.
                for (NavigationBarAction action : actions) {
                    if ("feed-ui/create-post".equals(action.getPath())) {
                        postAction = action;
                    }
                }
                this.state.postContainer.setVisibility((postAction != null) ? View.VISIBLE : View.GONE);

                if (postAction != null) {
                    ContrastModeHelper mNavThemeHelper = ServiceLocator.contrastModeHelper();

                    // Post bar colors come from the theme default's navigation_bar node, with
                    // white passed as the fallback colour whenever the theme colours are used.
                    JsonNode bars = themeHelper.currentTheme().getDefault().path("navigation_bar");

                    int color;
                    //Background
                    if (mNavThemeHelper.getAppearance() != ContrastModeHelper.Appearance.Default) {
                        color = mNavThemeHelper.getColor(ContrastModeColor.Background3, Color.WHITE);
                    } else {
                        String defaultColor = bars.path("background_color").asText();
                        color = themeHelper.parseColor(defaultColor, Color.WHITE);
                    }
                    this.state.postContainer.setBackgroundColor(color);
                    //Title font color
                    int fontColor;
                    if (mNavThemeHelper.getAppearance() != ContrastModeHelper.Appearance.Default) {
                        fontColor = mNavThemeHelper.getColor(ContrastModeColor.Primary, Color.WHITE);
                    } else {
                        String defaultFontColor = bars.path("title").path("font_color").asText();
                        fontColor = themeHelper.parseColor(defaultFontColor, Color.WHITE);
                    }
                    // A ColorStateList uses the first state set that matches, so enabled maps to
                    // fontColor and disabled to light gray.
                    ColorStateList colorState = new ColorStateList(
                            new int[][]{
                                    new int[]{android.R.attr.state_enabled}, // enabled
                                    new int[]{-android.R.attr.state_enabled}, // disabled
                            },
                            new int[]{
                                    fontColor,
                                    Color.LTGRAY
                            }
                    );
                    this.state.postButton.setTextColor(colorState);
                    this.state.postButton.setText(postAction.getTitle());
                    // The listener holds this view and the action; release() clears it.
                    this.state.postButton.setOnClickListener(new NavigationBarActionClickListener(this, postAction));
                }
            }

            // we are done updating those
            (getFragment() != null ? getFragment().blockCreators : Collections.emptyList()).removeAll(createdCreators);
            // not needed anymore
            for (BlockCreator blockCreator : getFragment() != null ? getFragment().blockCreators : Collections.<BlockCreator>emptyList()) {
                blockCreator.unregisterFromChanges();
            }
            (getFragment() != null ? getFragment().blockCreators : Collections.emptyList()).clear();
            (getFragment() != null ? getFragment().blockCreators : Collections.<BlockCreator<?, ?, ?>>emptyList()).addAll(createdCreators);

            // Make sure EditText focus is set after blocks are built
            focusHintEditText();
        }
    }

    public static Unit enableView(View view) {
        view.setEnabled(true);
        return null;
    }

    /**
     * Behaves exactly like enableView: the view is re-enabled and null is returned as the Unit
     * result.
     */
    public static Unit restoreView(View view) {
        view.setEnabled(true);
        return null;
    }

    /**
     * Linear search that returns the first creator from the fragment's list that matches by
     * isFromBlockInfo. It returns null when nothing matches or the fragment is gone.
     */
    private BlockCreator<?, ?, ?> findCreator(BlockInfo<?, ?> blockInfo) {
        for (BlockCreator blockCreator : getFragment() != null ? getFragment().blockCreators : Collections.<BlockCreator>emptyList()) {
            if (blockCreator.isFromBlockInfo(blockInfo)) {
                return blockCreator;
            }
        }
        return null;
    }

    /**
     * Uses half of block_margin on the inner side, so the gap between two half blocks adds up to
     * one block_margin. The cast binds before the division: 15.5 becomes 15, then 7. The anchor is
     * computed before lastLeftGroup is overwritten, or the block would be placed below itself.
     */
    private void placeLeft(RelativeLayout.LayoutParams layoutParams, ViewGroup blockView, int heightMultiplier) {
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParams.addRule(RelativeLayout.LEFT_OF, state.contentView.getId());

        layoutParams.rightMargin = (int) blockView.getContext().getResources().getDimension(R.dimen.block_margin) / 2;
        placeBelowLeft(layoutParams);
        state.lastLeftGroup = blockView;
        state.leftHeight += heightMultiplier;
    }

    /**
     * A null lastLeftGroup means the left column is still empty in this pass, so the block pins to
     * the top.
     */
    private void placeBelowLeft(RelativeLayout.LayoutParams layoutParams) {
        if (state.lastLeftGroup != null) {
            layoutParams.addRule(RelativeLayout.BELOW, state.lastLeftGroup.getId());
        } else {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        }
    }

    /**
     * Mirror of placeLeft: half of block_margin on the inner left side, anchored below the
     * previous right block before that anchor is replaced.
     */
    private void placeRight(RelativeLayout.LayoutParams layoutParams, ViewGroup blockView, int heightMultiplier) {
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.addRule(RelativeLayout.RIGHT_OF, state.contentView.getId());

        layoutParams.leftMargin = (int) blockView.getContext().getResources().getDimension(R.dimen.block_margin) / 2;
        placeBelowRight(layoutParams);
        state.lastRightGroup = blockView;
        state.rightHeight += heightMultiplier;
    }

    private void placeBelowRight(RelativeLayout.LayoutParams layoutParams) {
        if (state.lastRightGroup != null) {
            layoutParams.addRule(RelativeLayout.BELOW, state.lastRightGroup.getId());
        } else {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        }
    }

    /**
     * Anchors below the taller column, or the left one on a tie, then sets both heights equal and
     * both anchors to this view, so later blocks in either column go below it. For example, left
     * 3, right 1 and multiplier 2 anchor below the left view and give left 5, right 5.
     */
    private void placeFullWidth(RelativeLayout.LayoutParams layoutParams, ViewGroup blockView, int heightMultiplier) {
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.rightMargin = layoutParams.leftMargin = (int) blockView.getContext().getResources().getDimension(R.dimen.block_margin);
        if (state.leftHeight >= state.rightHeight) { //Place left
            placeBelowLeft(layoutParams);
            state.leftHeight += heightMultiplier;
            state.rightHeight = state.leftHeight;
        } else {                            //Place right
            placeBelowRight(layoutParams);
            state.rightHeight += heightMultiplier;
            state.leftHeight = state.rightHeight;
        }
        state.lastLeftGroup = blockView;
        state.lastRightGroup = blockView;
    }

    /**
     * Focuses the block able to act as hint for a virtual keyboard,
     * if it is the only such block.
     */
    private void focusHintEditText() {
        // Exactly one hint block gets focus and the soft keyboard; zero or several leave focus
        // untouched.
        List<?> blocks = getFragment() != null ? getFragment().blockCreators : Collections.emptyList();

        List<?> hintBlocks = blocks.stream().filter(creator -> creator instanceof HintEditTextBlockCreator).collect(Collectors.toList());

        if (hintBlocks.size() == 1) {
            ((HintEditTextBlockCreator) hintBlocks.get(0)).focusEditTextAndShowSoftKeyboard();
        }
    }

    /**
     * Themes the blocks container, with Background4 as its contrast color, and the scroller from
     * the nav directives. The constructor calls this once.
     */
    @Override
    public final void applyTheme() {
        super.applyTheme();

        JsonNode nav = ThemeHelper.getInstance().currentTheme().getNav(this.navDoc);

        Themer.applyView("view", state.blocksContainer, nav, ContrastModeColor.Background4);
        Themer.applyScrollView("view", state.scroller, nav, null);
    }

    /**
     * Pushes fresh nav directives into every current creator and re-themes its block, then themes
     * the container again.
     */
    public final void reapplyTheme() {
        JsonNode nav = ThemeHelper.getInstance().currentTheme().getNav(this.navDoc);

        for (BlockCreator bc : getFragment() != null ? getFragment().blockCreators : Collections.<BlockCreator>emptyList()) {
            bc.withNavThemeDirectives(nav).reThemeBlockView();
        }
        applyTheme();
    }

    /**
     * Only views and scroll are cleared; creators and the column cursor are left as they are, and
     * refreshBlocks resets the cursor itself.
     */
    public final void clearBlocks() {
        this.state.blocksContainer.removeAllViews();
        this.state.scroller.resetScroll();
    }

    @Override
    public final void release() {
        super.release();
        // Drops the post button listener, which holds this view and its action.
        state.postButton.setOnClickListener(null);
    }
}
