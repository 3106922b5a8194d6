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

import shared.ErrorLogger;

/**
 * The viewType numbers must stay unique, because fromViewType returns the first match. Where both
 * layout ids are equal, the type has no separate elevated layout. BANNER_IMAGE shares SLIDER's
 * view holder.
 */
public enum BlockType {
    TEXT(Constants.BLOCK_TEXT, 2131624004, 2131624005, 1, TextBlockCreator.TextBlockViewHolder.class, true),
    IMAGE(Constants.BLOCK_IMAGE, 2131623987, 2131623988, 2, ImageBlockCreator.ImageBlockViewHolder.class, true),
    BANNER_IMAGE(Constants.BLOCK_BANNER, 2131623975, 2131623975, 3, SliderBlockCreator.SliderBlockViewHolder.class, false),
    LIST(Constants.BLOCK_LIST, 2131623989, 2131623990, 4, ListBlockCreator.ListBlockViewHolder.class, true),
    LIST_ROW(Constants.BLOCK_LIST_ROW, 2131623992, 2131623993, 5, ListRowBlockCreator.ListRowBlockViewHolder.class, false),
    SLIDER(Constants.BLOCK_SLIDER, 2131623999, 2131624001, 6, SliderBlockCreator.SliderBlockViewHolder.class, true),
    FEED_TOPIC(Constants.BLOCK_FEED_TOPIC, 2131623983, 2131623984, 7, TopicBlockCreator.FeedTopicViewHolder.class, true),
    FEED_COMMENT(Constants.BLOCK_FEED_COMMENT, 2131623980, 2131623981, 8, CommentBlockCreator.FeedCommentViewHolder.class, true),
    EDIT_TEXT(Constants.BLOCK_COMMON_EDIT_TEXT, 2131623985, 2131623986, 9, HintEditTextBlockCreator.HintEditTextViewHolder.class, false),
    TOGGLE(Constants.BLOCK_TOGGLE, 2131624006, 2131624007, 10, ToggleBlockCreator.ToggleViewHolder.class, false),
    ATTACHMENT(Constants.BLOCK_COMMON_ATTACH_IMAGE_PREVIEW, 2131623972, 2131623974, 11, AttachmentBlockCreator.AttachmentViewHolder.class, true),
    FEED_INLINE(Constants.BLOCK_FEED_INLINE, 2131623982, 2131623982, 12, InlineBlockCreator.InlineBlockViewHolder.class, false),
    EMPTY_STATE(Constants.BLOCK_EMPTY_STATE, 2131623979, 2131623979, 13, EmptyStateBlockCreator.EmptyStateBLockViewHolder.class, false),
    LIST_HEADER(Constants.BLOCK_LIST_HEADER, 2131623991, 2131623991, 14, ListHeaderBlockCreator.ListHeaderBlockViewHolder.class, false),
    SEPARATOR(Constants.BLOCK_SEPARATOR, 2131623998, 2131623998, 15, SeparatorBlockCreator.SeparatorBlockViewHolder.class, false),
    CARD(Constants.BLOCK_CARD, 2131623976, 2131623977, 16, CardBlockCreator.CardBlockViewHolder.class, false),
    MEETING(Constants.BLOCK_MEETING, 2131623994, 2131623994, 17, MeetingBlockCreator.MeetingViewHolder.class, false),
    SELECT(Constants.BLOCK_COMMON_EDIT_SELECT, 2131623995, 2131623995, 18, SelectBlockCreator.SelectBlockViewHolder.class, false),
    /**
     * Reuses TEXT's layouts and holder so that unrecognised blocks still inflate. Its viewType of
     * 0 is not used by any other constant.
     */
    UNKNOWN("", 2131624004, 2131624005, 0, TextBlockCreator.TextBlockViewHolder.class, false);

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
        /**
         * The constant name and its value differ. Only the string "block_feed_reply" is matched
         * against incoming data.
         */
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
     * Unlike AgendaRowType, matching here is case-sensitive. Null or unmatched strings give
     * UNKNOWN.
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
     * Unmatched view types give UNKNOWN, like a viewType of 0 does.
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


    final Class<? extends BlockCreator.BlockViewHolder> getViewHolderClass() {
        return viewHolderClass;
    }

    public final boolean isDefaultElevation() {
        return defaultElevation;
    }

    /**
     * For types whose two layout ids are equal, withElevation has no effect. The layout root must
     * be a ViewGroup, and the holder needs a public (ViewGroup) constructor. Otherwise the result
     * is null after logging.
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
