/*
 * Maps the string codes of notification kinds to enum constants, and maps any unknown code to
 * UNDEFINED.
 */
package com.prirero.android.services.gcm;

import java.util.Objects;

public enum NotificationType {
    EVEN_REMOVAL("event_removal"),
    LIVE_APP_SCRIPT("live_app_script"),
    DISPLAY_NOTIFICATION("display_notification"),
    IN_APP_NOTIFICATION("in_app_notification"),
    UNDEFINED(null);

    private final String value;
    private static final NotificationType[] ALL_TYPES = NotificationType.values();

    private NotificationType(final String value) {
        this.value = value;
    }

    /**
     * Linear search with Objects.equals, so a null code matches UNDEFINED's null value, and any
     * code that matches nothing also yields UNDEFINED.
     */
    public static NotificationType read(String value) {
        for (NotificationType type : NotificationType.values()) {
            if(Objects.equals(type.value, value)) {
                return type;
            }
        }
        return NotificationType.UNDEFINED;
    }
}
