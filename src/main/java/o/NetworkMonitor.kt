package o

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import java.net.Inet4Address

/** Hears the device's connectivity changes and tells its listener, with the device's IP address when it has one. */
class NetworkMonitor(private val listener: Listener) : BroadcastReceiver() {

    interface Listener {
        fun onIpAddressChanged(ipAddress: String)

        fun onConnectivityChanged()
    }

    override fun onReceive(context: Context, intent: Intent) {
        val connectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        connectivity.getLinkProperties(connectivity.activeNetwork)?.linkAddresses
            ?.firstOrNull { it.address is Inet4Address }
            ?.let { listener.onIpAddressChanged(it.address.hostAddress ?: return@let) }
        listener.onConnectivityChanged()
    }
}
