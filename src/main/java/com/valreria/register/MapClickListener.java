/*
 * Moves the single selection marker to a tapped map point and records that point as
 * selectedLatLng, replacing any earlier choice, including one from the intent.
 */
package com.valreria.register;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

class MapClickListener implements GoogleMap.OnMapClickListener {
    final Act_Map activity;

    MapClickListener(Act_Map a) {
        activity = a;
    }

    @Override
    public void onMapClick(LatLng p) {
        // Removing the old marker first keeps only one on screen; currentMarker is then replaced
        // by the new one.
        if (activity.currentMarker != null) activity.currentMarker.remove();

        MarkerOptions options = new MarkerOptions();
        options.position(p);
        options.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_MAGENTA));
        activity.currentMarker = activity.map.addMarker(options);
        activity.selectedLatLng=p;
    }
}
