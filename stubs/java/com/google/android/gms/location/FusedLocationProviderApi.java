// Stand-in for Google Play services' FusedLocationProviderApi (play-services-location, not served
// here; the fused provider is a Play services device service). It answers from
// android.location.LocationManager: the newest last known fix of the enabled providers, and updates
// from the best enabled provider for the request's accuracy, delivered on the main thread.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.Map;

public class FusedLocationProviderApi {
    private final Map<LocationListener, android.location.LocationListener> active = new HashMap<>();

    public Location getLastLocation(GoogleApiClient client) {
        LocationManager manager = manager(client);
        Location newest = null;
        for (String provider : manager.getProviders(true)) {
            Location l = manager.getLastKnownLocation(provider);
            if (l != null && (newest == null || l.getTime() > newest.getTime())) newest = l;
        }
        return newest;
    }

    public synchronized void requestLocationUpdates(GoogleApiClient client, LocationRequest request, LocationListener listener) {
        removeLocationUpdates(client, listener);
        Criteria criteria = new Criteria();
        criteria.setAccuracy(request.priority == LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY
                ? Criteria.ACCURACY_COARSE : Criteria.ACCURACY_FINE);
        String provider = manager(client).getBestProvider(criteria, true);
        if (provider == null) return; // no provider is on: no updates, as with the fused provider
        android.location.LocationListener forward = listener::onLocationChanged;
        active.put(listener, forward);
        // The update interval asked for is the smaller of interval and fastestInterval. The fused
        // provider instead aims at interval and uses fastestInterval only to cap how often updates
        // are delivered.
        manager(client).requestLocationUpdates(provider, Math.min(request.interval, request.fastestInterval), 0,
                forward, Looper.getMainLooper());
    }

    public synchronized void removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
        android.location.LocationListener forward = active.remove(listener);
        if (forward != null) manager(client).removeUpdates(forward);
    }

    private static LocationManager manager(GoogleApiClient client) {
        return (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
    }
}
