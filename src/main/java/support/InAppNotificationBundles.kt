/*
 * Packs an in-app notification's content, style, optional action and duration into one Bundle
 * under four fixed keys, for the broadcast that shows the notification.
 */
package support

import android.os.Bundle
import androidx.core.os.bundleOf
import com.prirero.android.notification.inapp.InAppAction
import com.prirero.android.notification.inapp.data.InAppNotificationContent
import com.prirero.android.notification.inapp.data.InAppNotificationStyle

/**
 * The extras of the broadcast that shows an in-app notification.
 */
object InAppNotificationBundles {
    /**
     * Whoever reads this bundle must use these same keys.
     */
    const val KEY_CONTENT = "in_app_notification.content"
    const val KEY_STYLE = "in_app_notification.style"
    const val KEY_ACTION = "in_app_notification.action"
    const val KEY_DURATION = "in_app_notification.duration"

    /**
     * A null action is still stored under KEY_ACTION as a null value, so that key is always
     * present.
     */
    @JvmStatic
    fun createBundle(content: InAppNotificationContent, style: InAppNotificationStyle, action: InAppAction?, duration: Int): Bundle =
        bundleOf(
            KEY_CONTENT to content,
            KEY_STYLE to style,
            KEY_ACTION to action,
            KEY_DURATION to duration
        )
}
