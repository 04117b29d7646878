// Stand-in for Google Maps' GoogleMap (play-services-maps, not served here; the renderer is not
// rebuilt). It keeps what a renderer would draw (markers, camera) and its listeners. click and
// clickMyLocationButton deliver a tap the way the renderer would. The my-location layer answers from
// the device's last known location.
package com.google.android.gms.maps;

import android.content.Context;
import android.location.Location;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {
    private static final float DEFAULT_ZOOM = 15;
    private final Context context;
    private final List<Marker> markers = new ArrayList<>();
    private boolean myLocationEnabled;
    private OnMapClickListener mapClickListener;
    private OnMyLocationButtonClickListener myLocationButtonListener;
    private CameraUpdate camera;

    GoogleMap(Context context) {
        this.context = context;
    }

    public void setMyLocationEnabled(boolean enabled) {
        // This stub turns the layer on without checking location permission. Google Maps throws
        // SecurityException when neither location permission is granted.
        myLocationEnabled = enabled;
    }

    /** The device's location while the my-location layer is on, else null. */
    public Location getMyLocation() {
        if (!myLocationEnabled) return null;
        return LocationServices.FusedLocationApi.getLastLocation(
                new GoogleApiClient.Builder(context).addApi(LocationServices.API).build());
    }

    public Marker addMarker(MarkerOptions options) {
        // This stub accepts a marker with a null position. Google Maps' addMarker throws
        // IllegalArgumentException for one.
        Marker marker = new Marker(markers, options);
        markers.add(marker);
        return marker;
    }

    /** The markers on the map (what the renderer would draw). */
    public List<Marker> getMarkers() {
        return new ArrayList<>(markers);
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMyLocationButtonClickListener(OnMyLocationButtonClickListener listener) {
        myLocationButtonListener = listener;
    }

    public void moveCamera(CameraUpdate update) {
        camera = update;
    }

    /** The camera's target and zoom; null until the camera is first moved. */
    public CameraUpdate getCamera() {
        return camera;
    }

    /** A tap on the map at the given point. */
    public void click(LatLng point) {
        if (mapClickListener != null) mapClickListener.onMapClick(point);
    }

    /** A tap on the my-location button, which shows only while the layer is on. Unless the listener
     *  consumes it, the camera centres on the device's location. */
    public void clickMyLocationButton() {
        if (!myLocationEnabled) return;
        if (myLocationButtonListener != null && myLocationButtonListener.onMyLocationButtonClick()) return;
        Location here = getMyLocation();
        if (here != null) {
            camera = new CameraUpdate(new LatLng(here.getLatitude(), here.getLongitude()),
                    camera == null ? DEFAULT_ZOOM : camera.zoom);
        }
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface OnMyLocationButtonClickListener {
        boolean onMyLocationButtonClick();
    }
}
