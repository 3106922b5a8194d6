package com.prirero.android.services.gcm.content;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The content of a pushed notification, with its data of type D (a display message's text and
 * scripts, for example).
 */
public abstract class NotificationContent<D extends NotificationContent.NotificationData> {

    /** The event and the person in it that the notification is for. */
    @JsonProperty("eid")
    private String eventId;

    @JsonProperty("pid")
    private String personId;

    @JsonProperty("data")
    private D data;

    public String getEventId() {
        return eventId;
    }

    public String getPersonId() {
        return personId;
    }

    public D getData() {
        return data;
    }

    /** The data part of a pushed notification. */
    public static class NotificationData {
    }
}
