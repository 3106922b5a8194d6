package com.prirero.android.models;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.prirero.android.utils.ReloadTriggers;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Where a nav doc, row or block gets its data: values given inline ("enum"), an app script
 * ("js", source is the script path) or a URL on the event's node ("url", with method and headers).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DataSource implements Serializable, Cloneable {

    private static final long serialVersionUID = 1L;

    public enum Type {
        Enum, JavaScript, URL;

        @JsonCreator
        public static Type fromString(String value) {
            if (value == null) {
                return null;
            }
            switch (value.toLowerCase()) {
                case "enum":
                    return Enum;
                case "js":
                case "javascript":
                    return JavaScript;
                case "url":
                    return URL;
                default:
                    return null;
            }
        }
    }

    @JsonProperty("type")
    private Type sourceType;

    @JsonProperty("source")
    private Object source;

    /** The script of a source whose values come inline: an agenda's day pages ask it for their sessions. */
    @JsonProperty("js_path")
    private String jsPath;

    @JsonProperty("params")
    private Map<String, Object> params;

    @JsonProperty("method")
    private String method;

    @JsonProperty("headers")
    private Map<String, String> sourceHeaders;

    @JsonProperty("show")
    private String show;

    @JsonProperty("reload_on")
    private List<String> reloadOn;

    /** A scan screen's camera settings (hide_crosshair). */
    @JsonProperty("camera")
    private Map<String, Object> camera;

    /** A scan screen's web section: source, headers, height, height_phone, position, scroll_enabled. */
    @JsonProperty("webview")
    private Map<String, Object> webview;

    /** A scan screen's QR code section: the value its code shows (value). */
    @JsonProperty("qr_code")
    private Map<String, Object> qrCode;

    public Type getSourceType() {
        return sourceType;
    }

    public void setSourceType(Type sourceType) {
        this.sourceType = sourceType;
    }

    public Object getSource() {
        return source;
    }

    public void setSource(Object source) {
        this.source = source;
    }

    /** The inline values of an "enum" source. */
    @JsonIgnore
    public Object getEnumValues() {
        return source;
    }

    /** The script path of a "js" source, or the script that an "enum" source names (js_path). */
    @JsonIgnore
    public String getJsPath() {
        return source instanceof String ? (String) source : jsPath;
    }

    /** The path, under the event's node, of a "url" source. */
    @JsonIgnore
    public String getSourceUrl() {
        return source instanceof String ? (String) source : null;
    }

    /** Never null: the map is created on first use so that callers can add to it. */
    public Map<String, Object> getParams() {
        if (params == null) {
            params = new HashMap<>();
        }
        return params;
    }

    public void setParams(Map<String, Object> params) {
        this.params = params;
    }

    public String getMethod() {
        return method;
    }

    public Map<String, String> getSourceHeaders() {
        return sourceHeaders;
    }

    public String getShow() {
        return show;
    }

    @JsonIgnore
    public ReloadTriggers getReloadTriggers() {
        return new ReloadTriggers(reloadOn);
    }

    public Map<String, Object> getCamera() {
        return camera;
    }

    public Map<String, Object> getWebview() {
        return webview;
    }

    public boolean hasWebview() {
        return webview != null && webviewValue("source") != null;
    }

    public String getWebviewSource() {
        return webviewValue("source");
    }

    @SuppressWarnings("unchecked")
    public Map<String, Object> getWebviewHeaders() {
        Object headers = webview == null ? null : webview.get("headers");
        return headers instanceof Map ? (Map<String, Object>) headers : null;
    }

    public String getWebviewHeight() {
        return webviewValue("height");
    }

    public String getWebviewHeightPhone() {
        return webviewValue("height_phone");
    }

    public String getWebviewPosition() {
        return webviewValue("position");
    }

    private String webviewValue(String key) {
        Object value = webview == null ? null : webview.get(key);
        return value == null ? null : String.valueOf(value);
    }

    public Map<String, Object> getQRCode() {
        return qrCode;
    }

    public boolean hasQRCode() {
        return qrCode != null && qrCode.get("value") != null;
    }

    @Override
    public DataSource clone() {
        try {
            DataSource copy = (DataSource) super.clone();
            copy.params = params == null ? null : new HashMap<>(params);
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
