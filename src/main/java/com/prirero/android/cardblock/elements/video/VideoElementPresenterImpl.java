package com.prirero.android.cardblock.elements.video;

import android.graphics.Color;

import com.prirero.android.cardblock.elements.CardElementMargin;
import com.prirero.android.helpers.ThemeHelper;

/**
 * Sets a card's video element up from its config: the video's url (an element without one plays
 * nothing), whether its player shows, its background colour (transparent by default) and its
 * margins (none by default).
 */
public class VideoElementPresenterImpl implements VideoElementContract.VideoElementPresenter {
    private final VideoElementContract.VideoElementView view;

    public VideoElementPresenterImpl(VideoElementContract.VideoElementView view) {
        this.view = view;
    }

    @Override
    public void setup(VideoElementConfig config) {
        if (config == null || config.getUrl() == null) {
            view.setVideoUrl("");
            view.disableVideo();
            return;
        }
        view.setVideoUrl(config.getUrl());
        if (config.isEnabled()) {
            view.enableVideo();
        } else {
            view.disableVideo();
        }
        view.setBackgroundColor(ThemeHelper.getInstance().parseColor(config.getBackgroundColor(), Color.TRANSPARENT));
        view.setMargin(config.getMargin() != null ? config.getMargin() : new CardElementMargin(0, 0, 0, 0));
    }
}
