/*
 * Holds the settings of a media screen that Jackson reads from the nav doc's JSON: the item's
 * address and title, a video id, and whether playback starts on its own. Keys it does not know are
 * skipped.
 */
package com.prirero.android.models.navdoc;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/** A screen that plays one video or audio item. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MediaNavDoc extends NavDoc {

    private static final long serialVersionUID = 1L;

    @JsonProperty("media_url")
    private String mediaUrl;

    @JsonProperty("media_title")
    private String mediaTitle;

    @JsonProperty("video_id")
    private String videoId;

    /**
     * This is a primitive, so it reads as false when the key is missing.
     */
    @JsonProperty("autoplay")
    private boolean autoPlay;

    public String getMediaUrl() {
        return mediaUrl;
    }

    public String getMediaTitle() {
        return mediaTitle;
    }

    public String getVideoId() {
        return videoId;
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }
}
