// Stand-in for Google Maps' OnMapReadyCallback (play-services-maps, not served here): receives the
// GoogleMap that SupportMapFragment.getMapAsync hands over.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap map);
}
