// Stand-in for Google Play services' LocationServices (play-services-location, not served here): the
// location API key for GoogleApiClient and the fused provider, which answers from the device's own
// android.location.LocationManager.
package com.google.android.gms.location;

public class LocationServices {
    public static final Object API = new Object();
    public static final FusedLocationProviderApi FusedLocationApi = new FusedLocationProviderApi();
}
