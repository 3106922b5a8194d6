/*
 * Builds an InAppNotificationIntent from the notification's name and data map when read is called,
 * then sends it through the broadcast manager returned by ServiceLocator.
 */
package o

import com.prirero.android.appreload.intents.InAppNotificationIntent
import com.prirero.android.services.gcm.content.InAppNotificationContent

class InAppNotificationHandler(
    notificationContent: InAppNotificationContent
) : NotificationHandler<InAppNotificationContent.InAppNotificationData>(
    notificationContent
) {

    override fun read() {
        val notificationData = content.data
        val intent = InAppNotificationIntent(
            notificationData.notificationName,
            notificationData.notificationData as HashMap<Any?, Any?>
        )
        ServiceLocator.broadcastManager().sendBroadcast(intent)
    }
}
