package support

import android.content.Context
import android.content.Intent
import com.prirero.android.appreload.BaseAppReloadReceiver
import com.prirero.android.appreload.intents.InAppNotificationIntent

/**
 * A reload receiver for blocks that follow in-app notifications: a notification that carries data
 * is handed on with its name, and any other reload broadcast asks for a plain reload.
 */
abstract class NotificationReloadReceiver : BaseAppReloadReceiver() {

    /** A document the block shows has changed. */
    abstract fun onDocumentChanged(changedDoc: HashMap<String, Any?>)

    /** The block's data should be loaded again. */
    abstract fun onNotify()

    abstract fun onNotificationData(notificationType: String, notificationData: HashMap<String, Any?>)

    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    override fun onReceive(context: Context?, intent: Intent?) {
        val data = if (intent?.action == InAppNotificationIntent.ACTION) {
            intent.getSerializableExtra(InAppNotificationIntent.EXTRA_DATA) as? HashMap<String, Any?>
        } else {
            null
        }
        val name = intent?.getStringExtra(InAppNotificationIntent.EXTRA_NAME)
        if (data != null && name != null) {
            onNotificationData(name, data)
        } else {
            onNotify()
        }
    }
}
