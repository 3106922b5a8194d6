package com.prirero.android.models.navdoc;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Map;

/** A nav doc whose content is requested over HTTP, with headers of its own. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class HttpNavDoc extends NavDoc {

    private static final long serialVersionUID = 1L;

    @JsonProperty("request_headers")
    private Map<String, String> requestHeaders;

    public Map<String, String> getRequestHeaders() {
        return requestHeaders;
    }
}
