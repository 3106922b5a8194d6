package com.prirero.android.models.navdoc;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import com.prirero.android.models.AppScriptInfo;

import java.util.Map;

/** A screen whose data source gives a list of blocks, loaded page by page. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BlocksListNavDoc extends NavDoc {

    private static final long serialVersionUID = 1L;

    /** The header above the blocks (its "image_url"), as the home-feed action fills it in. */
    @JsonProperty("parallax_header")
    private Map<String, Object> parallaxHeader;

    /** Whether the screen offers a search over its data source (the home-feed action sets it). */
    @JsonProperty("searchable")
    private boolean searchable;

    /** The script that the write-a-post button runs; null when the screen has no such button. */
    @JsonProperty("write_a_post")
    private AppScriptInfo writeAPost;

    public boolean isSearchable() {
        return searchable;
    }

    public AppScriptInfo getWriteAPost() {
        return writeAPost;
    }

    /** The header's image, or null when the doc has none. */
    public String getParallaxHeaderImage() {
        Object url = parallaxHeader == null ? null : parallaxHeader.get("image_url");
        return url instanceof String ? (String) url : null;
    }
}
