package o

import com.prirero.android.services.gcm.content.NotificationContent

/** Handles one kind of pushed notification, given its content (its event, person and data). */
abstract class NotificationHandler<D : NotificationContent.NotificationData>(
    val content: NotificationContent<D>
) : PdfToolbarButtons.PushMessage()
