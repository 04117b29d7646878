// Stand-in for Google Maps' LatLng (play-services-maps, not served here): a point on the earth, its
// latitude kept within [-90, 90] and its longitude wrapped into [-180, 180).
package com.google.android.gms.maps.model;

public class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = Math.max(-90, Math.min(90, latitude));
        this.longitude = longitude >= -180 && longitude < 180 ? longitude : ((longitude + 180) % 360 + 360) % 360 - 180;
    }
}
