package com.prirero.android.models;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * One entry of a nav doc's or button's "on" list: when the event of this type happens (a tap, a
 * success, a failure), its target URL is opened.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class NavEvent implements Serializable {

    private static final long serialVersionUID = 1L;

    public enum NavEventType {
        Tap, Success, Fail;

        @JsonCreator
        public static NavEventType fromString(String value) {
            for (NavEventType type : values()) {
                if (type.name().equalsIgnoreCase(value)) {
                    return type;
                }
            }
            return null;
        }
    }

    @JsonProperty("type")
    private NavEventType type;

    @JsonProperty("target")
    private String target;

    public NavEventType getType() {
        return type;
    }

    public String getTarget() {
        return target;
    }
}
