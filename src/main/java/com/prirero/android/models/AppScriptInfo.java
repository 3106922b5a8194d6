package com.prirero.android.models;

import com.fasterxml.jackson.annotation.JsonAlias;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * An app script call: the script's path (its "method"), its parameters, and how its request is
 * posted. Parsed from nav docs and notification payloads, and passed between screens in intents.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AppScriptInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    public enum AppScriptInfoPostType {
        @JsonProperty("default") DEFAULT,
        @JsonProperty("multipart_feed_post") MULTIPART_FEED_POST,
        @JsonProperty("multipart_notes_post") MULTIPART_NOTES_POST
    }

    @JsonProperty("method")
    @JsonAlias({"path", "type"})
    private String path;

    @JsonProperty("params")
    private Map<String, Object> params;

    @JsonProperty("list_params")
    private List<Map<String, Object>> listParams;

    @JsonProperty("post_type")
    private AppScriptInfoPostType postType;

    public AppScriptInfo() {
    }

    public AppScriptInfo(String path) {
        this(path, null, null);
    }

    public AppScriptInfo(String path, Map<String, ?> params) {
        this(path, params, null);
    }

    @SuppressWarnings("unchecked")
    public AppScriptInfo(String path, Map<String, ?> params, List<? extends Map<String, ?>> listParams) {
        this.path = path;
        this.params = (Map<String, Object>) params;
        this.listParams = (List<Map<String, Object>>) listParams;
    }

    public static AppScriptInfo fromPathAndParams(String path, Map<String, ?> params) {
        return new AppScriptInfo(path, params);
    }

    /** A copy whose parameter map can be changed without touching the original's. */
    public static AppScriptInfo clone(AppScriptInfo info) {
        AppScriptInfo copy = new AppScriptInfo(info.path, info.cloneParams(), info.listParams);
        copy.postType = info.postType;
        return copy;
    }

    /** A new mutable map holding this script's parameters (empty when it has none). */
    public Map<String, Object> cloneParams() {
        return params == null ? new HashMap<>() : new HashMap<>(params);
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public void setParams(Map<String, Object> params) {
        this.params = params;
    }

    public List<Map<String, Object>> getListParams() {
        return listParams;
    }

    public AppScriptInfoPostType getPostType() {
        return postType;
    }

    public void setPostType(AppScriptInfoPostType postType) {
        this.postType = postType;
    }
}
