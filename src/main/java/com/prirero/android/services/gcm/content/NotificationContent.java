package com.prirero.android.services.gcm.content;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

/**
 * The content of a pushed notification, with its data of type D (a display message's text and
 * scripts, for example). Its "type" names the kind of content (NotificationType's values); one
 * that no class reads is undefined content.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, property = "type", defaultImpl = UndefinedNotificationContent.class)
@JsonSubTypes({
        @JsonSubTypes.Type(value = DisplayMessageContent.class, name = "display_notification"),
        @JsonSubTypes.Type(value = LiveAppScriptContent.class, name = "live_app_script"),
        @JsonSubTypes.Type(value = InAppNotificationContent.class, name = "in_app_notification")})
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
