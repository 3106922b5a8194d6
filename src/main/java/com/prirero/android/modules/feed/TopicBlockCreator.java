/*
 * Builds and themes a feed block that shows a topic. setupBlockView fills the view holder from the
 * TopicContent and from the embedded MultipleActionBlockData: title, time, expand button,
 * description, image or video, attachments, contextual menu, footer and moderator toolbar.
 * themeBlockView then colors the block. Colors come from block directives under the THEME_* keys,
 * with white or transparent as the fallback, and any non-default contrast appearance overrides the
 * background. Text color is pushed recursively through the main layout, while icon tint reaches
 * only the action and footer containers and only when an icon color directive exists.
 */
package com.prirero.android.modules.feed;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.samsara.beyond23.R;
import com.prirero.android.helpers.ContrastModeColor;
import com.prirero.android.helpers.ContrastModeHelper;
import com.prirero.android.helpers.FeedHelper;
import com.prirero.android.models.block.MultipleActionBlockData;
import com.prirero.android.modules.feed.data.TopicContent;

import androidx.constraintlayout.widget.ConstraintLayout;
import o.ServiceLocator;

public class TopicBlockCreator extends TopLevelFeedBlockCreator<TopicContent, TopicBlockCreator.FeedTopicViewHolder> {

    /**
     * Directive keys read from getBlockDirectives(). The two hex strings below are the fallbacks
     * passed to both getThemeColorOrDefault and parseColor.
     */
    static final String THEME_BACKGROUND_COLOR_TOPIC_KEY = "background_color_topic";
    static final String THEME_TEXT_COLOR_TOPIC_KEY = "text_color_topic";
    static final String THEME_ICON_COLOR_TOPIC_KEY = "icon_color";
    static final String DEFAULT_WHITE_BACKGROUND_COLOR = "#FFFFFF";
    static final String DEFAULT_TRANSPARENT_BACKGROUND_COLOR = "#00000000";

    /**
     * Holds the topic-specific views, looked up once per inflated layout. Shared views such as
     * titleView, imageView and mainLayout come from FeedViewHolder.
     */
    public static class FeedTopicViewHolder extends FeedViewHolder {
        final TextView tvTime;
        final TextView tvDescription;
        final TextView btnExpand;
        final ImageView contextualMenuIcon;

        public FeedTopicViewHolder(ViewGroup view) {
            super(view);
            tvTime = (TextView) view.findViewById(R.id.tvTime);
            tvDescription = (TextView) view.findViewById(R.id.tvDescription);
            btnExpand = (TextView) view.findViewById(R.id.btnExpand);
            contextualMenuIcon = (ImageView) view.findViewById(R.id.ivContextualMenu);
        }

        /**
         * Tells the base holder which view is the title, so titleView resolves to tvTitle.
         */
        @Override
        public int getBlockTitleId() {
            return R.id.tvTitle;
        }
    }

    /**
     * Taken from ServiceLocator when the creator is built. In applyBackgroundColor it decides
     * whether directive colors or contrast-mode colors apply.
     */
    protected ContrastModeHelper contrastModeHelper = ServiceLocator.contrastModeHelper();

    @Override
    public TopicBlockCreator setupBlockView() {
        super.setupBlockView();
        // A null or empty title hides the view instead of leaving blank space; only a present
        // title goes through setupPaxNameAndFeedChannel.
        if (TextUtils.isEmpty(getBlockContent().getTitleText())) {
            viewHolder.titleView.setVisibility(View.GONE);
        } else {
            viewHolder.titleView.setVisibility(View.VISIBLE);
            setupPaxNameAndFeedChannel(viewHolder.titleView);
        }

        viewHolder.tvTime.setVisibility(TextUtils.isEmpty(getBlockContent().getTime()) ? View.GONE : View.VISIBLE);
        // The text is set even when the view is hidden, so a reused holder never keeps the
        // previous block's time.
        viewHolder.tvTime.setText(getBlockContent().getTime());
        viewHolder.btnExpand.setText(ServiceLocator.translations().translate("feed.text_expand"));
        // For image content the player and image views are switched to wrap-content before the
        // video setup and image loading below.
        updateImageViewLayoutParamsWhenImageContent();
        setupVideoView();
        placeText(getBlockContent().getDescription(),
                viewHolder.tvDescription,
                viewHolder.btnExpand,
                viewHolder.llAttachments,
                getBlockContent().isShowFullText());
        FeedHelper.setImage(
                getBlockContent().getImageUrl(),
                viewHolder.imageLayout,
                viewHolder.imageView,
                getBlockContent().isVideoContent(),
                viewHolder.videoUrlWithPath,
                viewHolder.videoId,
                getBlockContent().getImageAspectRatio());
        addAttachments(viewHolder.llAttachments, getBlockContent().getAttachments());

        // The cast requires getBlockInfo() to be a TopicBlockInfo. The embedded data feeds the
        // contextual menu, the footer, the moderator toolbar and the click listener.
        MultipleActionBlockData<TopicContent> multipleActionBlockData= ((TopicBlockInfo) getBlockInfo()).getEmbeddedBlockData();
        setupContextualMenu(viewHolder.contextualMenuIcon,
                multipleActionBlockData.getActions().getFeedContextualMenu());
        setupSupplementaryImage(viewHolder.supplementaryImage);
        setupFooter(multipleActionBlockData, viewHolder.llFooterBlock);
        setupModeratorToolbar(viewHolder.moderatorFooter, multipleActionBlockData.getActions().getModeratorActions());
        applyBottomPadding();
        initListeners(multipleActionBlockData);
        return this;
    }

    /**
     * Only acts for image content, so video content keeps its existing layout params.
     * CENTER_INSIDE with adjustViewBounds lets the image height follow its aspect ratio at full
     * width without upscaling.
     */
    protected void updateImageViewLayoutParamsWhenImageContent() {
        if (!getBlockContent().isVideoContent()) {
            viewHolder.playerVideoView.setLayoutParams(new ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_PARENT,
                    ConstraintLayout.LayoutParams.WRAP_CONTENT));

            viewHolder.imageView.setLayoutParams(new ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_PARENT,
                    ConstraintLayout.LayoutParams.WRAP_CONTENT
            ));
            viewHolder.imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            viewHolder.imageView.setAdjustViewBounds(true);
        }
    }

    public void initListeners(MultipleActionBlockData multipleActionBlockData) {
        // The lambda captures the data passed in, so rebinding to another block must call this
        // again or the old block's menu would open.
        viewHolder.contextualMenuIcon.setOnClickListener(v -> {
            showContextualMenu(v, multipleActionBlockData.getActions().getFeedContextualMenu());
        });
    }

    @Override
    public TopicBlockCreator themeBlockView() {
        // Runs after setup in a fixed order: bold title, background, text color, action icon tint,
        // then supplementary image tint.
        super.themeBlockView();
        viewHolder.titleView.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        applyBackgroundColor();
        applyTextColor();
        applyActionIconTintColor();
        applySupplementaryTintColor();
        return this;
    }

    public void applyBackgroundColor() {
        // Any appearance other than Default counts as night mode. In that case Background3 from
        // the contrast helper, or white if it is missing, replaces the directive color.
        boolean isNightMode = contrastModeHelper.getAppearance() != ContrastModeHelper.Appearance.Default;
        if(isNightMode){
            int color = contrastModeHelper.getColor(ContrastModeColor.Background3, Color.WHITE);
            viewHolder.mainLayout.setBackgroundColor(color);
        } else {
            // For example, a directive of "#FF0000" gives a red background. A missing or empty
            // directive, or one parseColor rejects, gives white.
            String backgroundColor = getThemeColorOrDefault(THEME_BACKGROUND_COLOR_TOPIC_KEY, DEFAULT_WHITE_BACKGROUND_COLOR);
            viewHolder.mainLayout.setBackgroundColor(
                    parseColor(backgroundColor, DEFAULT_WHITE_BACKGROUND_COLOR));
        }
    }

    public void applyTextColor() {
        int textColor = getTextTopicColor();
        applyColorToAllTextViewInTheMainContainer(viewHolder.mainLayout ,textColor);
    }

    /**
     * Returns the directive text only when hasThemeColor passes, so an empty value falls back to
     * defaultValue just like a missing key.
     */
    public String getThemeColorOrDefault(String key, String defaultValue){
        if(hasThemeColor(key)){
            return getBlockDirectives().get(key).asText();
        }else{
            return defaultValue;
        }
    }

    public boolean hasThemeColor(String key){
        return getBlockDirectives().has(key)
                && !getBlockDirectives().get(key).asText().isEmpty();
    }

    /**
     * Unlike hasThemeColor, this also counts an empty value, because only the key's presence is
     * checked.
     */
    @Override
    public boolean hasTextColor(){
        return getBlockDirectives().has(THEME_TEXT_COLOR_TOPIC_KEY);
    }

    /**
     * Depth-first walk that gives every TextView in the tree the color. The subtrees of
     * llInnerBlocks, llAttachments and llModeratorFooter are not entered, so they keep their own
     * colors.
     */
    public void applyColorToAllTextViewInTheMainContainer(ViewGroup layout, int color){
        int counter = layout.getChildCount();
        for(int i = 0; i < counter; i++){
            View objInfill = layout.getChildAt(i);
            if (objInfill instanceof ViewGroup
                    && objInfill.getId() != R.id.llInnerBlocks
                    && objInfill.getId() != R.id.llAttachments
                    && objInfill.getId() != R.id.llModeratorFooter){
                // Empty groups are not descended into; recursion depth equals the view tree's
                // depth.
                if(((ViewGroup) objInfill).getChildCount() > 0){
                    applyColorToAllTextViewInTheMainContainer((ViewGroup) objInfill, color);
                }
            }
            if(objInfill instanceof TextView){
                ((TextView)objInfill).setTextColor(ColorStateList.valueOf(color));
            }
        }
    }

    public void applyActionIconTintColor(){
        // Each container is tinted on its own, and each call does nothing unless the icon color
        // directive is set.
        applyColorToAllImageViewInTheContainer(viewHolder.mLeftActions);
        applyColorToAllImageViewInTheContainer(viewHolder.mRightActions);
        applyColorToAllImageViewInTheContainer(viewHolder.llFooterBlock);
    }

    public void applySupplementaryTintColor(){
        // Reuses the topic text color, so the supplementary image matches the text.
        int textColor = getTextTopicColor();
        viewHolder.supplementaryImage.setColorFilter(textColor);
    }

    /**
     * The directive check repeats at every recursion level. When it is set, every ImageView at any
     * depth is tinted; for example "#00FF00" turns all icons green, and an unparsable value falls
     * back to the transparent default.
     */
    public void applyColorToAllImageViewInTheContainer(ViewGroup layout){
        if(hasThemeColor(THEME_ICON_COLOR_TOPIC_KEY)){
            int counter = layout.getChildCount();
            for(int i = 0; i < counter; i++){
                View objInfill = layout.getChildAt(i);
                if (objInfill instanceof ViewGroup){
                    applyColorToAllImageViewInTheContainer((ViewGroup) objInfill);
                }
                if(objInfill instanceof ImageView){
                    String color = getThemeColorOrDefault(THEME_ICON_COLOR_TOPIC_KEY, DEFAULT_TRANSPARENT_BACKGROUND_COLOR);
                    ((ImageView)objInfill).setColorFilter(parseColor(color, DEFAULT_TRANSPARENT_BACKGROUND_COLOR));
                }
            }
        }
    }

}
