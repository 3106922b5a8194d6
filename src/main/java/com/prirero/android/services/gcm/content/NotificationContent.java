package com.prirero.android.services.gcm.content;

/**
 * The content of a pushed notification, with its data of type D (a display message's text and
 * scripts, for example).
 */
public abstract class NotificationContent<D extends NotificationContent.NotificationData> {

    /** The data part of a pushed notification. */
    public static class NotificationData {
    }
}
