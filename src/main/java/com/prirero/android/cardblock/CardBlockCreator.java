/*
 * Builds and themes a card block. setupBlockView fills the card's layout with the element views
 * taken from the block's embedded data, then swaps the placeholder for the real layout.
 * themeBlockView sets the card background and, when an action is configured, adds a click listener
 * that opens a runscript URL. The view holder must be set, through the base class or
 * setCardBlockViewHolder, before these run. Without it, setup skips its view work, while theming
 * reads the holder directly.
 */
package com.prirero.android.cardblock;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;

import com.samsara.beyond23.R;
import com.prirero.android.cardblock.data.CardBlockAction;
import com.prirero.android.cardblock.data.CardBlockContent;
import com.prirero.android.cardblock.data.CardBlockInfo;
import com.prirero.android.cardblock.elements.CardElement;
import com.prirero.android.cardblock.elements.CardElementImpl;
import com.prirero.android.helpers.ContrastModeColor;
import com.prirero.android.helpers.ContrastModeHelper;
import com.prirero.android.helpers.ThemeHelper;
import com.prirero.android.models.block.BlockCreator;
import com.prirero.android.models.block.NewBlockCreator;

import java.util.ArrayList;
import java.util.List;

import o.MainApplication;
import o.ServiceLocator;
import shared.ErrorLogger;
import common.UrlOpener;

public class CardBlockCreator extends NewBlockCreator<CardBlockContent, CardBlockCreator.CardBlockViewHolder> {
    /**
     * Fallback colour used whenever no theme colour applies, parsing fails, or contrast mode has
     * no Background3 value.
     */
    public static final String CARD_DEFAULT_WHITE_BACKGROUND_COLOR = "#ffffffff";
    /**
     * Null means the elements have not been loaded yet. setupBlockView only builds views while
     * this is null, so calling setCardElements beforehand also skips adding the views and hiding
     * the placeholder.
     */
    private List<CardElementImpl> cardElements;
    private final ContrastModeHelper contrastModeHelper = ServiceLocator.contrastModeHelper();

    @Override
    public BlockCreator setupBlockView() {
        // Base setup runs first so the view holder and block info are in place before the card
        // content is built.
        super.setupBlockView();
        if (this.cardElements == null) {
            // Starts with an empty list so that a block without embedded data adds no views but
            // still hides the placeholder.
            this.cardElements = new ArrayList();
            // Assumes the block info is a CardBlockInfo; any other type throws a
            // ClassCastException here.
            CardBlockInfo cardBlockInfo = (CardBlockInfo) getBlockInfo();
            if (cardBlockInfo.getEmbeddedBlockData() != null) {
                this.cardElements = cardBlockInfo.getEmbeddedBlockData().getElements();
            }
            addCardElementsViews();
            hideCardPlaceHolder();
        }
        return this;
    }

    public void addCardElementsViews() {
        // Any exception stops adding the remaining elements and is only logged. Views added before
        // the failure stay in the layout.
        try {
            if (this.viewHolder != null) {
                for (CardElement cardElement : this.cardElements) {
                    // Each element builds its view against the item view before that view is
                    // fetched and appended, so the elements appear in list order.
                    cardElement.setupView(this.viewHolder.itemView);
                    this.viewHolder.blockCardLayout.addView(cardElement.getView());
                }
            }
        } catch (Exception e) {
            ErrorLogger.logException(e);
        }
    }

    public void hideCardPlaceHolder() {
        if (this.viewHolder != null) {
            // Lets the layout take the full width and wrap its elements' height, replacing
            // whatever size the placeholder state used.
            this.viewHolder.blockCardLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            this.viewHolder.cardBlockPlaceholder.setVisibility(View.GONE);
        }
    }

    @Override
    public BlockCreator themeBlockView() {
        // The two steps are independent: a failed colour lookup falls back to white and does not
        // stop the listener from being set.
        setCardBackgroundColor();
        setActionClickListener();
        return this;
    }

    public void setCardBackgroundColor() {
        try {
            CardBlockInfo cardBlockInfo = (CardBlockInfo) getBlockInfo();
            // A custom colour is used only when the theme exists and its colour string is non-null
            // and non-empty. Null embedded data throws here, and the catch below applies the
            // default instead.
            if (cardBlockInfo.getEmbeddedBlockData().getCardBlockTheme() != null && cardBlockInfo.getEmbeddedBlockData().getCardBlockTheme().getBackgroundColor() != null && !cardBlockInfo.getEmbeddedBlockData().getCardBlockTheme().getBackgroundColor().isEmpty()) {
                // When contrast mode is enabled it wins over the theme colour and uses
                // Background3. Otherwise ThemeHelper parses the theme string, with white as the
                // fallback.
                String backgroundColor = cardBlockInfo.getEmbeddedBlockData().getCardBlockTheme().getBackgroundColor();
                ((CardView) this.viewHolder.rootCardView).setCardBackgroundColor(this.contrastModeHelper.isEnabled() ? this.contrastModeHelper.getColor(ContrastModeColor.Background3, Color.parseColor(CARD_DEFAULT_WHITE_BACKGROUND_COLOR)) : ThemeHelper.getInstance().parseColor(backgroundColor, Color.parseColor(CARD_DEFAULT_WHITE_BACKGROUND_COLOR)));
            } else {
                ((CardView) this.viewHolder.rootCardView).setCardBackgroundColor(this.contrastModeHelper.isEnabled() ? this.contrastModeHelper.getColor(ContrastModeColor.Background3, Color.parseColor(CARD_DEFAULT_WHITE_BACKGROUND_COLOR)) : Color.parseColor(CARD_DEFAULT_WHITE_BACKGROUND_COLOR));
            }
        } catch (Exception e) {
            // The catch covers missing embedded data and colour errors: it logs the error, then
            // still applies the default colour.
            showErrorLog("Block-Card - Exception while setting the background color card: " + e);
            ((CardView) this.viewHolder.rootCardView).setCardBackgroundColor(this.contrastModeHelper.isEnabled() ? this.contrastModeHelper.getColor(ContrastModeColor.Background3, Color.parseColor(CARD_DEFAULT_WHITE_BACKGROUND_COLOR)) : Color.parseColor(CARD_DEFAULT_WHITE_BACKGROUND_COLOR));
        }
    }

    private void setActionClickListener() {
        CardBlockInfo cardBlockInfo = (CardBlockInfo) getBlockInfo();
        // Without embedded data no listener is attached, so the card keeps whatever click
        // behaviour it already had.
        if (cardBlockInfo.getEmbeddedBlockData() == null) {
            return;
        }
        final CardBlockAction cardBlockAction = cardBlockInfo.getEmbeddedBlockData().getCardBlockAction();
        if (cardBlockAction != null) {
            this.viewHolder.rootCardView.setOnClickListener(view -> {
                // Runs the card's configured script through the app's URL scheme
                ArrayList arrayList = new ArrayList();
                StringBuilder sb = new StringBuilder();
                sb.append(MainApplication.getInstance().getScheme()).append("://runscript?{\"path\":\"");
                sb.append(cardBlockAction.getActionPath());
                sb.append("\"");
                sb.append(",\"params\":");
                sb.append(cardBlockAction.getActionParams());
                sb.append("}");
                arrayList.add(sb.toString());
                UrlOpener.openUrls(arrayList, view);
            });
        }
    }

    public void showErrorLog(String message) {
        ErrorLogger.logError(message);
    }

    public void setCardBlockViewHolder(CardBlockViewHolder cardBlockViewHolder) {
        // Injects the holder directly; setup and theming both read it from this field.
        this.viewHolder = cardBlockViewHolder;
    }

    /**
     * Supplying elements here replaces the lookup from embedded data in setupBlockView.
     */
    public void setCardElements(List<CardElementImpl> cardElements) {
        this.cardElements = cardElements;
    }

    public static class CardBlockViewHolder extends BlockCreator.BlockViewHolder {
        public LinearLayout blockCardLayout;
        public ImageView cardBlockPlaceholder;
        public ViewGroup rootCardView;

        /**
         * The root group is the card itself and is later cast to CardView, so the layout's root
         * must be a CardView. It must also contain the blockCardLayout and cardBlockPlaceholder
         * ids.
         */
        public CardBlockViewHolder(ViewGroup viewGroup) {
            super(viewGroup);
            this.rootCardView = viewGroup;
            this.blockCardLayout = (LinearLayout) viewGroup.findViewById(R.id.blockCardLayout);
            this.cardBlockPlaceholder = (ImageView) viewGroup.findViewById(R.id.cardBlockPlaceholder);
        }

        public LinearLayout getBlockCardLayout() {
            return this.blockCardLayout;
        }
    }
}
