/*
 * Watches connectivity broadcasts and, while ServiceLocator holds a session, re-checks the active
 * network in a NetworkCheckTask. The task compares the receiver's stored isConnected with a fresh
 * check and records a new network name in the static lastNetworkName, which every receiver shares.
 * It calls the listener's onNetworkChanged at once and pushes connection transitions to
 * NetworkStatus. Afterwards onSuccess calls the listener's onConnected when the name changed or
 * the connection came back.
 */
package o;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

final public class ConnectivityChangedReceiver extends BroadcastReceiver {
    ConnectivityListener listener;

    static public class ConnectivityListener {
        public void onConnected() {
        }

        public void onNetworkChanged(String newNetwork) {
        }
    }

    /**
     * Seeded from NetworkStatus when the receiver is built, so a first broadcast counts as a
     * transition only if the fresh check differs from that cached value.
     */
    public boolean isConnected = NetworkStatus.isConnected();
    /**
     * Static, so all receivers share it, and any name that differs from it counts as a network
     * change.
     */
    static public String lastNetworkName = "";

    static {
        // touches the application instance so that its class is initialized first
        TrackingConsentProvider provider = TrackingConsentProvider.instance;
    }

    public ConnectivityChangedReceiver(ConnectivityListener listener) {
        this.listener = listener;
    }

    static void onConnected() {
    }

    static void onDisconnected() {
    }

    static boolean isNetworkConnected() {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) TrackingConsentProvider.instance.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // A network that is still connecting counts as connected.
        return activeNetworkInfo != null &&
                activeNetworkInfo.isConnectedOrConnecting();
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent.getAction() != null && intent.getAction()
                .equalsIgnoreCase(ConnectivityManager.CONNECTIVITY_ACTION)) {
            // Broadcasts that arrive with no session are dropped, so isConnected and
            // lastNetworkName keep their older values until a later broadcast.
            if (ServiceLocator.getInstance().session != null) {
                new NetworkCheckTask(this).execute();
            }
        }
    }

    static final class NetworkCheckTask extends BackgroundTask {
        private boolean networkNameChanged = false;
        private boolean connectionChanged = false;
        final private ConnectivityChangedReceiver receiver;

        NetworkCheckTask(ConnectivityChangedReceiver receiver) {
            this.receiver = receiver;
        }

        @Override
        public final void doInBackground() {
            // The old value must be read before it is overwritten, or the transition check below
            // could never see a change.
            boolean hadConnection = receiver.isConnected;
            receiver.isConnected = isNetworkConnected();

            if (receiver.isConnected) {
                final String currentNetworkName = NetworkStatus.getNetworkName();
                // The name is compared only while connected, so a loss keeps the old name, and
                // reconnecting to the same network is not reported as a name change.
                if (!lastNetworkName.equals(currentNetworkName)) {
                    // network has been changed, notify about that
                    lastNetworkName = currentNetworkName;
                    networkNameChanged = true;
                    if (receiver.listener != null) {
                        receiver.listener.onNetworkChanged(currentNetworkName);
                    }
                }
            }

            if (hadConnection != receiver.isConnected) {
                if (receiver.isConnected) {
                    // Set only on reconnect, so after a loss onSuccess leaves the listener alone,
                    // because the name check did not run either.
                    connectionChanged = true;
                    onConnected();
                } else {
                    onDisconnected();
                }
                NetworkStatus.setConnected(receiver.isConnected);
            }
            // Logs on every run, even with no change; after a loss it names the last network seen.
            Logger.write("ConnectivityChangedReceiver",
                    (receiver.isConnected ? "Obtained" : "Lost") + " connection to " + lastNetworkName);
        }

        @Override
        public final void onSuccess() {
            if (networkNameChanged || connectionChanged) {
                if (receiver.listener != null) {
                    receiver.listener.onConnected();
                }
            }
        }
    }
}
