/*
 * Receives FCM messages and token refreshes. Each message's data map is turned into a string
 * Bundle and passed to PdfToolbarButtons.PushMessage for reading. A new token triggers a device
 * status document update and a log line. The context and resources overrides only delegate to the
 * superclass.
 */
package app

import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.prirero.android.models.DeviceStatus
import o.AppLog
import o.PdfToolbarButtons

/***
 * Reception of downstream FCM messages
 */
class PushMessagingService : FirebaseMessagingService() {

    override fun onMessageReceived(message: RemoteMessage) {
        // Messages without a data payload are dropped before any Bundle is built.
        if (message.data.isEmpty()) return
        val bundle = Bundle()
        // Every data entry is copied as a string so the message's handler can read the bundle.
        for ((key, value) in message.data) {
            bundle.putString(key, value)
        }
        PdfToolbarButtons.PushMessage.fromBundle(bundle).read()
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        // Called after the superclass handles the token, so the device status update runs with the
        // new token already received.
        DeviceStatus.updateDeviceStatusDocument()
        AppLog.log("FCM token received")
    }

    public override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
    }

    override fun getApplicationContext(): Context {
        return super.getApplicationContext()
    }

    override fun getBaseContext(): Context {
        return super.getBaseContext()
    }

    override fun getResources(): Resources {
        return super.getResources()
    }
}
