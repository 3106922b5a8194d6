/*
 * Reports the device's network state as a ConnectivityState, either once through currentState and
 * isOnline or as a flow from states. Each answer reads the active network's capabilities: no
 * network, no capabilities or no internet capability gives Offline, internet without validation
 * gives Restricted, and otherwise Online.
 */
package shared

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged

/** Tells whether the device is online, now ([isOnline]) and as it changes ([states]). */
class ConnectivityMonitor(context: Context) {
    private val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    fun currentState(): ConnectivityState {
        val network = connectivityManager.activeNetwork ?: return ConnectivityState.Offline
        val capabilities = connectivityManager.getNetworkCapabilities(network) ?: return ConnectivityState.Offline
        return when {
            !capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) -> ConnectivityState.Offline
            !capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) -> ConnectivityState.Restricted
            else -> ConnectivityState.Online
        }
    }

    fun isOnline(): Boolean = currentState() == ConnectivityState.Online

    /**
     * The callback recomputes the whole state on every network event, and distinctUntilChanged
     * drops an answer equal to the one before, so repeated Online reports emit once.
     */
    fun states(): Flow<ConnectivityState> = callbackFlow {
        val callback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                trySend(currentState())
            }

            override fun onLost(network: Network) {
                trySend(currentState())
            }

            override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
                trySend(currentState())
            }
        }
        // Pending goes out first, then the state as it is now, before any callback has fired.
        trySend(ConnectivityState.Pending)
        trySend(currentState())
        connectivityManager.registerDefaultNetworkCallback(callback)
        // The callback stays registered until collection stops.
        awaitClose { connectivityManager.unregisterNetworkCallback(callback) }
    }.distinctUntilChanged()
}
