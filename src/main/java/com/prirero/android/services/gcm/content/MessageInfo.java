package com.prirero.android.services.gcm.content;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * The text of a pushed message: its title and body. It travels with the notification's intent
 * (the "message_info" extra), so it is Serializable.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MessageInfo implements Serializable {

    @JsonProperty("title")
    private String title;

    @JsonProperty("body")
    private String body;

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }
}
