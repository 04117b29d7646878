// Stand-in for Google Play services' LocationRequest (play-services-location, not served here): how
// often and how precisely FusedLocationProviderApi asks LocationManager for updates.
package com.google.android.gms.location;

public class LocationRequest {
    public static final int PRIORITY_BALANCED_POWER_ACCURACY = 102;
    long interval = 60 * 60 * 1000;
    long fastestInterval = 10 * 60 * 1000;
    int priority = PRIORITY_BALANCED_POWER_ACCURACY;

    public LocationRequest setInterval(long millis) {
        // Here fastestInterval stays as it was set. In Play services it follows interval / 6 until
        // it is set explicitly.
        interval = millis;
        return this;
    }

    public LocationRequest setFastestInterval(long millis) {
        fastestInterval = millis;
        return this;
    }

    public LocationRequest setPriority(int priority) {
        this.priority = priority;
        return this;
    }
}
