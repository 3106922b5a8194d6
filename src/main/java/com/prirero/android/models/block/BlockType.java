/*
 * Registers every content block kind: the JSON type string, plain and elevated layouts, the
 * RecyclerView view type, the holder class and whether it is elevated by default. Adapters turn
 * block data into a constant with fromTypeString, give getViewType to the RecyclerView, map it
 * back with fromViewType, and call createBlockViewHolder to inflate the chosen layout and build
 * its holder by reflection. Unknown strings and view types both resolve to UNKNOWN, which renders
 * with the text block layouts, so no lookup fails.
 */
package com.prirero.android.models.block;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.prirero.android.cardblock.CardBlockCreator;
import com.prirero.android.models.block.common.AttachmentBlockCreator;
import com.prirero.android.models.block.common.HintEditTextBlockCreator;
import com.prirero.android.models.block.common.ListHeaderBlockCreator;
import com.prirero.android.models.block.common.SeparatorBlockCreator;
import com.prirero.android.models.block.common.ToggleBlockCreator;
import com.prirero.android.models.block.common.select.SelectBlockCreator;
import com.prirero.android.modules.feed.CommentBlockCreator;
import com.prirero.android.modules.feed.InlineBlockCreator;
import com.prirero.android.modules.feed.TopicBlockCreator;
import com.prirero.android.modules.meeting.MeetingBlockCreator;
import com.samsara.beyond23.R;

import shared.ErrorLogger;

public enum BlockType {
    /**
     * Constructor order is type string, plain layout, elevated layout, view type, holder class,
     * default elevation. Constants that repeat the same layout look the same whether or not they
     * are elevated.
     */
    TEXT(Constants.BLOCK_TEXT, R.layout.block_text, R.layout.block_text_elevated, 1, TextBlockCreator.TextBlockViewHolder.class, true),
    IMAGE(Constants.BLOCK_IMAGE, R.layout.block_image, R.layout.block_image_elevated, 2, ImageBlockCreator.ImageBlockViewHolder.class, true),
    /**
     * Shares the slider holder class with SLIDER but uses its own banner layout and is not
     * elevated by default.
     */
    BANNER_IMAGE(Constants.BLOCK_BANNER, R.layout.block_banner_image, R.layout.block_banner_image, 3, SliderBlockCreator.SliderBlockViewHolder.class, false),
    LIST(Constants.BLOCK_LIST, R.layout.block_list, R.layout.block_list_elevated, 4, ListBlockCreator.ListBlockViewHolder.class, true),
    LIST_ROW(Constants.BLOCK_LIST_ROW, R.layout.block_list_row, R.layout.block_list_row_elevated, 5, ListRowBlockCreator.ListRowBlockViewHolder.class, false),
    SLIDER(Constants.BLOCK_SLIDER, R.layout.block_slider, R.layout.block_slider_elevated, 6, SliderBlockCreator.SliderBlockViewHolder.class, true),
    FEED_TOPIC(Constants.BLOCK_FEED_TOPIC, R.layout.block_feed_topic, R.layout.block_feed_topic_elevated, 7, TopicBlockCreator.FeedTopicViewHolder.class, true),
    FEED_COMMENT(Constants.BLOCK_FEED_COMMENT, R.layout.block_feed_comment, R.layout.block_feed_comment_elevated, 8, CommentBlockCreator.FeedCommentViewHolder.class, true),
    EDIT_TEXT(Constants.BLOCK_COMMON_EDIT_TEXT, R.layout.block_edit_text, R.layout.block_edit_text_elevated, 9, HintEditTextBlockCreator.HintEditTextViewHolder.class, false),
    TOGGLE(Constants.BLOCK_TOGGLE, R.layout.block_toggle, R.layout.block_toggle_elevated, 10, ToggleBlockCreator.ToggleViewHolder.class, false),
    ATTACHMENT(Constants.BLOCK_COMMON_ATTACH_IMAGE_PREVIEW, R.layout.block_attachment, R.layout.block_attachment_elevated, 11, AttachmentBlockCreator.AttachmentViewHolder.class, true),
    FEED_INLINE(Constants.BLOCK_FEED_INLINE, R.layout.block_feed_inline, R.layout.block_feed_inline, 12, InlineBlockCreator.InlineBlockViewHolder.class, false),
    EMPTY_STATE(Constants.BLOCK_EMPTY_STATE, R.layout.block_empty_state, R.layout.block_empty_state, 13, EmptyStateBlockCreator.EmptyStateBLockViewHolder.class, false),
    LIST_HEADER(Constants.BLOCK_LIST_HEADER, R.layout.block_list_header, R.layout.block_list_header, 14, ListHeaderBlockCreator.ListHeaderBlockViewHolder.class, false),
    SEPARATOR(Constants.BLOCK_SEPARATOR, R.layout.block_separator, R.layout.block_separator, 15, SeparatorBlockCreator.SeparatorBlockViewHolder.class, false),
    CARD(Constants.BLOCK_CARD, R.layout.block_card, R.layout.block_card_elevated, 16, CardBlockCreator.CardBlockViewHolder.class, false),
    MEETING(Constants.BLOCK_MEETING, R.layout.block_meeting, R.layout.block_meeting, 17, MeetingBlockCreator.MeetingViewHolder.class, false),
    SELECT(Constants.BLOCK_COMMON_EDIT_SELECT, R.layout.block_select, R.layout.block_select, 18, SelectBlockCreator.SelectBlockViewHolder.class, false),
    /**
     * The fallback target of both lookups: an empty type string, view type 0 and the text layouts
     * and holder, so an unrecognized block still gets a working holder.
     */
    UNKNOWN("", R.layout.block_text, R.layout.block_text_elevated, 0, TextBlockCreator.TextBlockViewHolder.class, false);

    /**
     * Wire values of the "type" strings; only BLOCK_FEED_INLINE is public, the rest are visible
     * only inside this package. FEED_INLINE is keyed by "block_feed_reply".
     */
    public static class Constants {
        static final String BLOCK_TEXT = "block_text";
        static final String BLOCK_IMAGE = "block_image";
        static final String BLOCK_BANNER = "block_banner";
        static final String BLOCK_LIST = "block_list";
        static final String BLOCK_LIST_ROW = "block_list_row";
        static final String BLOCK_SLIDER = "block_slider";
        static final String BLOCK_FEED_TOPIC = "block_feed_topic";
        static final String BLOCK_FEED_COMMENT = "block_feed_comment";
        static final String BLOCK_COMMON_EDIT_TEXT = "block_common_edit_text";
        static final String BLOCK_TOGGLE = "block_toggle";
        static final String BLOCK_COMMON_ATTACH_IMAGE_PREVIEW = "block_common_attach_image_preview";
        public static final String BLOCK_FEED_INLINE = "block_feed_reply";
        static final String BLOCK_EMPTY_STATE = "block_empty_state";
        static final String BLOCK_LIST_HEADER = "block_list_header";
        static final String BLOCK_SEPARATOR = "block_separator";
        static final String BLOCK_CARD = "block_card";
        static final String BLOCK_MEETING = "block_meeting";
        static final String BLOCK_COMMON_EDIT_SELECT = "block_common_edit_select";
    }

    public static final int ELEVATION_MAGIC_NUMBER = 1000;
    public static final String ELEVATION_THEME_KEY = "card";

    private final String typeString;
    private final int blockLayout;
    private final int elevatedBlockLayout;
    private final int viewType;
    private final boolean defaultElevation;
    private final Class<? extends BlockCreator.BlockViewHolder> viewHolderClass;

    BlockType(String typeString, int blockLayout, int elevatedBlockLayout, int viewType, Class<? extends BlockCreator.BlockViewHolder> viewHolderClass, boolean defaultElevation) {
        this.typeString = typeString;
        this.blockLayout = blockLayout;
        this.elevatedBlockLayout = elevatedBlockLayout;
        this.viewType = viewType;
        this.viewHolderClass = viewHolderClass;
        this.defaultElevation = defaultElevation;
    }

    /**
     * Exact, case-sensitive match in declaration order, so "Block_Text" gives UNKNOWN; null also
     * gives UNKNOWN, since equals(null) is false. An empty string matches UNKNOWN itself, which is
     * declared last.
     */
    public static BlockType fromTypeString(String typeString) {
        for (BlockType blockType : values()) {
            if (blockType.typeString.equals(typeString)) {
                return blockType;
            }
        }
        return UNKNOWN;
    }

    /**
     * View types 0 to 18 are each used once, so the round trip with getViewType returns the same
     * constant; anything outside that set, such as 99, gives UNKNOWN.
     */
    public static BlockType fromViewType(int viewType) {
        for (BlockType blockType : values()) {
            if (blockType.viewType == viewType) {
                return blockType;
            }
        }

        return UNKNOWN;
    }

    public final String getTypeString() {
        return typeString;
    }

    public final int getViewType() {
        return viewType;
    }


    /**
     * Package-private, so only creators in this package can read the holder class directly.
     */
    final Class<? extends BlockCreator.BlockViewHolder> getViewHolderClass() {
        return viewHolderClass;
    }

    public final boolean isDefaultElevation() {
        return defaultElevation;
    }

    /**
     * The root of the inflated layout is cast to ViewGroup outside the try, so a layout whose root
     * is not a ViewGroup throws ClassCastException instead of returning null. The holder needs a
     * public constructor taking a ViewGroup; a reflection failure is logged and null is returned.
     */
    public final BlockCreator.BlockViewHolder createBlockViewHolder(ViewGroup parent, boolean withElevation) {
        int layoutRes = withElevation ? elevatedBlockLayout : blockLayout;
        ViewGroup blockView = (ViewGroup) LayoutInflater.from(parent.getContext())
                .inflate(layoutRes, parent, false);

        try {
            return viewHolderClass.getConstructor(ViewGroup.class).newInstance(blockView);
        } catch (Exception e) {
            ErrorLogger.logError(e);
            return null;
        }
    }
}
