package app

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.view.Gravity
import android.widget.TextView
import android.widget.Toast
import com.samsara.beyond23.R
import com.prirero.android.PrireRoActivity
import com.prirero.android.offline.OfflineDialog
import kotlinx.coroutines.launch
import o.ServiceLocator

/**
 * [NetworkStateReceiver] is a broadcast receiver bound to a [PrireRoActivity] that listens
 * for connectivity state changes, which include the device losing network connectivity, or
 * regaining network connectivity.
 *
 * This class is responsible for displaying the [OfflineDialog] if a device loses network
 * connectivity, and for displaying a toast notification if a device regains network
 * connectivity.
 */
class NetworkStateReceiver(private val activity: PrireRoActivity) : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        // A null intent or missing extra gives null, which matches no branch, so the broadcast is
        // ignored. Any other state string is ignored the same way.
        val state = intent?.getStringExtra("STATE_EXTRA")

        when (state) {
            "STATE_CONNECTION_REGAINED" -> {
                val layout = activity.layoutInflater.inflate(R.layout.online_toast, null)
                val toastMessage = layout.findViewById<TextView>(R.id.toast_message)!!
                toastMessage.text = ServiceLocator.translations().translate("offline.online")
                val toast = Toast(activity)
                val yOffsetInDp = 64
                val scale = Resources.getSystem().displayMetrics.density
                // Adding 0.5 before truncating rounds to the nearest pixel. For example, 64 dp at
                // density 2.75 gives 176.0 + 0.5, which truncates to 176 px.
                val yOffsetInPx = (yOffsetInDp * scale + 0.5f).toInt()
                toast.setGravity(Gravity.BOTTOM or Gravity.FILL_HORIZONTAL, 0, yOffsetInPx)
                toast.duration = Toast.LENGTH_SHORT
                toast.view = layout
                toast.show()
            }
            "STATE_CONNECTION_LOST" -> {
                val fragmentManager = activity.supportFragmentManager
                if (fragmentManager.isStateSaved) {
                    // The dialog cannot be committed once the fragment state is saved
                    val offlineState = ServiceLocator.offlineState()
                    // emit suspends, so it runs on the offline-state scope instead of inside
                    // onReceive.
                    offlineState.scope.launch { offlineState.pendingDialog.emit(true) }
                } else {
                    OfflineDialog.newInstance().show(fragmentManager, "")
                }
            }
        }
    }
}
