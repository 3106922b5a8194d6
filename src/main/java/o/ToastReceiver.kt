/*
 * When the feature flag check passes, this broadcast receiver inflates a custom toast layout,
 * fills its message with a translated string, and shows it as a long toast over the activity. Each
 * broadcast builds a new view and a new toast.
 */
package o

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import com.samsara.beyond23.R
import com.prirero.android.PrireRoActivity

class ToastReceiver(private val activity: PrireRoActivity) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // When the flag is off, the receiver returns before inflating anything.
        if (!ServiceLocator.featureFlags.isEnabled()) return
        val view: View = this.activity.layoutInflater.inflate(R.layout.online_toast, null as ViewGroup?)
        val text: TextView = view.findViewById<TextView>(R.id.toast_message)!!
        text.text = ServiceLocator.translations().translate("event_state_changes.nav_spotman")
        val density = Resources.getSystem().displayMetrics.density
        // Converts 64 density-independent pixels to pixels, adding 0.5 so that truncation rounds.
        // At density 2.0 this gives 128.5, which becomes 128.
        val yOffset = (64 * density + 0.5f).toInt()
        val toast = Toast(this.activity)
        toast.setGravity(87, 0, yOffset)
        toast.duration = Toast.LENGTH_LONG
        toast.view = view
        toast.show()
    }
}
