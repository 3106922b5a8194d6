package com.prirero.android.cardblock.elements.video;

import com.prirero.android.cardblock.elements.CardElementMargin;

/** The video element of a card: its view, and the presenter that sets the view up from the element's config. */
public interface VideoElementContract {

    interface VideoElementView {
        void enableVideo();

        void disableVideo();

        void setVideoUrl(String videoUrl);

        void setBackgroundColor(int backgroundColor);

        void setMargin(CardElementMargin margin);
    }

    interface VideoElementPresenter {
        void setup(VideoElementConfig config);
    }
}
