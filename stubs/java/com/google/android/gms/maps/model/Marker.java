// Stand-in for Google Maps' Marker (play-services-maps, not served here): a marker on a GoogleMap,
// made from its MarkerOptions; remove() takes it off the map.
package com.google.android.gms.maps.model;

import java.util.List;

public class Marker {
    private final List<Marker> map;
    private final LatLng position;
    private final String title;

    public Marker(List<Marker> map, MarkerOptions options) {
        this.map = map;
        position = options.position;
        title = options.title;
    }

    public LatLng getPosition() { return position; }

    public String getTitle() { return title; }

    public void remove() {
        map.remove(this);
    }
}
