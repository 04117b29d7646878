/*
 * When the my-location button is tapped, places the marker at the map's current location and makes
 * that location the selected point, replacing any earlier choice.
 */
package com.valreria.register;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

class MyLocationClickListener implements GoogleMap.OnMyLocationButtonClickListener {
    final Act_Map activity;

    MyLocationClickListener(Act_Map a) {
        activity = a;
    }

    @Override
    public boolean onMyLocationButtonClick() {
        // no fix yet: nothing to mark, the map handles the tap
        if (activity.map.getMyLocation() == null) return false;
        if (activity.currentMarker != null) activity.currentMarker.remove();

        LatLng p=new LatLng(activity.map.getMyLocation().getLatitude(), activity.map.getMyLocation().getLongitude());
        MarkerOptions options = new MarkerOptions();
        options.position(p);
        options.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_MAGENTA));
        activity.currentMarker = activity.map.addMarker(options);
        activity.selectedLatLng=p;
        // Returning false lets the map also run its default action for the button, which centres
        // the camera on the device location.
        return  false;
    }
}
