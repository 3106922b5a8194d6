package com.prirero.android.cardblock.elements.video;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.prirero.android.cardblock.elements.CardElementMargin;

/**
 * A card's video element as its "config" gives it: the video's url, whether the player is shown
 * (it is unless "enabled" is false), the element's background colour and its margins.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class VideoElementConfig {
    @JsonProperty("url")
    private String url;

    @JsonProperty("enabled")
    private boolean enabled = true;

    @JsonProperty("background_color")
    private String backgroundColor;

    @JsonProperty("margin")
    private CardElementMargin margin;

    public String getUrl() {
        return url;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public CardElementMargin getMargin() {
        return margin;
    }
}
