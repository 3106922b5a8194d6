/*
 * Base analytics event that holds a name and a properties object; subclasses swap in their own
 * properties through setProperty after calling the constructor.
 */
package com.prirero.android.utils.analytics.events;

import com.fasterxml.jackson.annotation.JsonProperty;

import common.BaseEventProperties;
import common.EventProperties;

public class Event implements AnalyticEvent {

    /**
     * Serialized under the explicit key name, which overrides the mapper's snake-case naming of
     * the field.
     */
    @JsonProperty("name")
    private String eventName;

    private EventProperties properties;

    // force common constructor with properties
    public Event(String eventName) {
        // Starts with a fresh BaseEventProperties, so getProperty is never null before a subclass
        // replaces it.
        this(eventName, new BaseEventProperties());
    }

    public Event(String eventName, BaseEventProperties properties) {
        this.eventName = eventName;
        this.properties = properties;
    }

    @Override
    public EventProperties getProperty() {
        return properties;
    }

    @Override
    public void setProperty(EventProperties property) {
        this.properties = property;
    }

    @Override
    public String getEventName() {
        return eventName;
    }
}
