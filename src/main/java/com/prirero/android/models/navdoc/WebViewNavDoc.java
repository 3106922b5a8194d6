/*
 * Carries the web page settings of a screen read from JSON: the address to load, a label, the ids
 * of a live stream and a video breakout, page params, and whether redirects are allowed. The
 * request headers come from the parent HttpNavDoc.
 */
package com.prirero.android.models.navdoc;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Map;

/** A screen that shows a web page of the event, or the live stream of a session. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class WebViewNavDoc extends HttpNavDoc {

    private static final long serialVersionUID = 1L;

    @JsonProperty("url")
    private String url;

    @JsonProperty("label")
    private String label;

    @JsonProperty("live_stream_id")
    private String liveStreamId;

    @JsonProperty("video_breakout_id")
    private String videoBreakoutId;

    /**
     * This is null when the JSON has no page_params key, and the getter returns it as it is.
     */
    @JsonProperty("page_params")
    private Map<String, Object> pageParams;

    /**
     * This is a primitive, so a doc without the key does not allow redirects.
     */
    @JsonProperty("webview_redirect_allowed")
    private boolean webviewRedirectAllowed;

    public String getUrl() {
        return url;
    }

    public String getLabel() {
        return label;
    }

    public String getLiveStreamId() {
        return liveStreamId;
    }

    public String getVideoBreakoutId() {
        return videoBreakoutId;
    }

    public Map<String, Object> getPageParams() {
        return pageParams;
    }

    public boolean getWebviewRedirectAllowed() {
        return webviewRedirectAllowed;
    }
}
