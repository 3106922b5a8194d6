package com.prirero.android.utils.analytics.events

import common.BaseEventProperties

/**
 * Sent when a poll's pushed message is let through to be shown: the poll's execution and what the
 * message tells of it (poll-execution, poll-execution-result).
 */
class PollNotificationSeenEvent(executionId: String?, notificationType: String) :
    Event("poll_notification_seen", Properties(executionId, notificationType)) {

    class Properties(
        @JvmField val executionId: String?,
        @JvmField val notificationType: String
    ) : BaseEventProperties()
}
