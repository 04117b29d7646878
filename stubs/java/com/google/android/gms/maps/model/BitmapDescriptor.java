// Stand-in for Google Maps' BitmapDescriptor (play-services-maps, not served here): a marker's icon;
// here only the hue of the default marker, as nothing is drawn.
package com.google.android.gms.maps.model;

public class BitmapDescriptor {
    final float hue;

    BitmapDescriptor(float hue) {
        this.hue = hue;
    }
}
