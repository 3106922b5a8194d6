package common

import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import o.MainApplication

/**
 * Hands the events that app scripts return ({"method": ..., "params": ...}) to the running
 * activity, which executes each as a PrireRoFunction on its current screen.
 */
object AppScriptEvents {
    const val ACTION_EXECUTE = "com.prirero.android.EXECUTE_PRIRERO_FUNCTION"
    const val EXTRA_TARGET_OBJECT = "target_object"

    @JvmStatic
    fun send(event: Map<String, Any?>) {
        val intent = Intent(ACTION_EXECUTE).putExtra(EXTRA_TARGET_OBJECT, HashMap(event))
        LocalBroadcastManager.getInstance(MainApplication.instance).sendBroadcast(intent)
    }
}
