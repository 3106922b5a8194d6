/*
 * Sealed notification list item that carries one notification's content.
 */
package o

import com.prirero.android.services.gcm.content.NotificationContent

internal sealed class NotificationHolder<out D : NotificationContent.NotificationData>(
    val content: NotificationContent<D>
) : NotificationItem()
