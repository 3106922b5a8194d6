/*
 * Packs an in-app notification's content, style, action and duration into one Bundle under four
 * fixed keys, which the reading side must use unchanged.
 */
package common

import android.os.Bundle
import androidx.core.os.bundleOf
import com.prirero.android.notification.inapp.InAppAction
import com.prirero.android.notification.inapp.data.InAppNotificationContent
import com.prirero.android.notification.inapp.data.InAppNotificationStyle

/** The extras of an in-app notification broadcast, under the keys its receiver reads. */
object InAppNotificationHelper {

    /**
     * bundleOf picks each value's put method from its runtime type and throws
     * IllegalArgumentException for a type a Bundle cannot hold.
     */
    fun buildBundle(
        data: InAppNotificationContent,
        style: InAppNotificationStyle,
        action: InAppAction,
        duration: Int,
    ): Bundle = bundleOf(
        "data" to data,
        "notification_style" to style,
        "notification_action" to action,
        "notification_duration" to duration,
    )
}
