package com.prirero.android;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.lang.reflect.Field;

import o.ServiceLocator;
import shared.ConnectivityMonitor;

/** Robolectric's network has no capabilities: tests that reach the server give it those of a device online. */
public final class DeviceNetwork {

    private DeviceNetwork() {
    }

    public static void online() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
    }

    /**
     * Sets the network that the app's connectivity monitor watches. The monitor lives for the whole
     * test run, so it keeps the connectivity manager of the test that first asked for it, not this
     * test's application's.
     */
    public static void setForTheApp(boolean online) throws ReflectiveOperationException {
        Field field = ConnectivityMonitor.class.getDeclaredField("connectivityManager");
        field.setAccessible(true);
        ConnectivityManager connectivity = (ConnectivityManager) field.get(ServiceLocator.connectivityMonitor());
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        if (online) {
            shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
            shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        }
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
    }
}
