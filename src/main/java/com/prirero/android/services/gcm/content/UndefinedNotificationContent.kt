package com.prirero.android.services.gcm.content

/** A pushed notification whose content could not be read: it carries no data. */
class UndefinedNotificationContent : NotificationContent<NotificationContent.NotificationData>()
