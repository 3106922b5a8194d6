/*
 * Reads a provider's last known location from a LocationManager, and also holds a static instance
 * slot and a timestamp/valid entry.
 */
package o;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

final class LocationCache {
    static LocationCache instance;
    final Context context;
    final Entry entry = new Entry();

    private final LocationManager locationManager;

    LocationCache(Context context, LocationManager locationManager) {
        this.context = context;
        this.locationManager = locationManager;
    }

    final Location lastKnownLocation(String provider) {
        try {
            // A disabled provider is never queried and gives null.
            return locationManager.isProviderEnabled(provider)
                    ? locationManager.getLastKnownLocation(provider) : null;
        } catch (Exception e) {
            return null;
        }
    }

    static final class Entry {
        long timestamp;
        boolean valid;
    }
}
