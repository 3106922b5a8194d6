package com.prirero.android.models.navdoc;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/** A screen that opens a document (a PDF) of the event. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DocumentNavDoc extends WebViewNavDoc {

    private static final long serialVersionUID = 1L;

    @JsonProperty("fullscreen")
    private boolean fullscreen;

    public boolean isFullscreen() {
        return fullscreen;
    }
}
