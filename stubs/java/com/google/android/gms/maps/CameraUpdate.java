// Stand-in for Google Maps' CameraUpdate (play-services-maps, not served here): where GoogleMap's
// camera is to look, and how close.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public class CameraUpdate {
    public final LatLng target;
    public final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
