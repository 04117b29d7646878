// Stand-in for Google Maps' BitmapDescriptorFactory (play-services-maps, not served here): the default
// marker icon in a given hue (0-360).
package com.google.android.gms.maps.model;

public class BitmapDescriptorFactory {
    public static final float HUE_MAGENTA = 300.0f;

    public static BitmapDescriptor defaultMarker(float hue) {
        return new BitmapDescriptor(hue);
    }
}
