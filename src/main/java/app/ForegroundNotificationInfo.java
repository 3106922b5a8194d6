/*
 * Immutable value that pairs a notification ID, a Notification and a foreground service type.
 * equals, hashCode and toString are all built from these three fields.
 */
package app;

import android.app.Notification;

public final class ForegroundNotificationInfo {
    public final int foregroundServiceType;
    public final Notification notification;
    public final int notificationId;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Requires exactly the same class; the cheap int fields are compared before the
        // notification.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        ForegroundNotificationInfo other = (ForegroundNotificationInfo) obj;
        if (this.notificationId != other.notificationId) {
            return false;
        }
        if (this.foregroundServiceType != other.foregroundServiceType) {
            return false;
        }
        // A null notification throws NullPointerException here and also in hashCode.
        return this.notification.equals(other.notification);
    }

    @Override
    public final int hashCode() {
        // Combines the fields with the usual 31 multiplier; for example id 1 and type 2 give
        // (1*31+2)*31 = 1023, plus the notification's hash.
        return (((this.notificationId * 31) + this.foregroundServiceType) * 31) + this.notification.hashCode();
    }

    @Override
    public final String toString() {
        // The labels use the ForegroundInfo name and m-prefixed field names, not this class's
        // names.
        return "ForegroundInfo{mNotificationId=" + this.notificationId + ", mForegroundServiceType=" + this.foregroundServiceType + ", mNotification=" + this.notification + '}';
    }

    public ForegroundNotificationInfo(int notificationId, Notification notification, int foregroundServiceType) {
        this.notificationId = notificationId;
        this.notification = notification;
        this.foregroundServiceType = foregroundServiceType;
    }
}
