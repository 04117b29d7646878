/*
 * Exercises the location-picking map screen. open() starts it as the form's map button does, with
 * GPS off and a simulated network fix. It then dismisses the turn-on-location dialog and expects a
 * coarse-location permission request. The tests grant or refuse that permission through
 * onRequestPermissionsResult, move the single marker by tapping or with the my-location button,
 * and read the result Intent. The shared manager and screen fields let a test change the shadow
 * location state and destroy the activity to check that its location listener is released.
 */
package com.valreria.register;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.maps.model.LatLng;
import com.mivanix.wp.AppTestBase;
import com.mivanix.wp.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class Act_MapTest extends AppTestBase {
    LocationManager manager = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
    ActivityController<Act_Map> screen;

    /** Opens the map as the form's map button does, with the device's location turned off. */
    Act_Map open() {
        // GPS off is what brings up the dialog. The network fix at 35.69, 51.39 is the position
        // the screen later reads as current.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(35.69);
        here.setLongitude(51.39);
        here.setTime(System.currentTimeMillis());
        shadowOf(manager).simulateLocation(here);
        // The map starts at 0,0, and name_meta is handed back unchanged in the result.
        screen = Robolectric.buildActivity(Act_Map.class, new Intent().putExtra("lat", 0.0)
                .putExtra("lng", 0.0).putExtra("name_meta", "location")).setup();
        Act_Map map = screen.get();
        Dialog gps = ShadowDialog.getLatestDialog();
        assertTrue(texts(gps.getWindow().getDecorView()).contains("موقعیت یاب دستگاه را روشن کنید."));
        // After the dialog is cancelled, the screen has asked for coarse location.
        gps.findViewById(R.id.dlg_permission_btn_cancel).performClick();
        assertEquals(ACCESS_COARSE_LOCATION, shadowOf(map).getLastRequestedPermission().requestedPermissions[0]);
        return map;
    }

    @Test
    public void tapOrMyLocationPutsTheMarkerAndConfirmReturnsIt() {
        Act_Map map = open();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ACCESS_COARSE_LOCATION);
        // A grant result of 0 is PERMISSION_GRANTED.
        map.onRequestPermissionsResult(124, new String[]{ACCESS_COARSE_LOCATION}, new int[]{0});
        // Once granted, the screen places a marker at the current fix; the wait covers the
        // asynchronous fix.
        waitFor(() -> map.currentMarker != null);
        assertEquals("موقعیت جاری", map.currentMarker.getTitle());
        // with no fix, the my-location button leaves the marker where it is
        Location here = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        // With the last known fix cleared, the button must neither add nor move a marker. The fix
        // is restored right after.
        shadowOf(manager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, null);
        map.map.clickMyLocationButton();
        assertEquals(1, map.map.getMarkers().size());
        shadowOf(manager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);

        // A map tap replaces the marker rather than adding one: there is still one marker, now at
        // longitude 59.6.
        map.map.click(new LatLng(36.3, 59.6));
        assertEquals(1, map.map.getMarkers().size());
        assertEquals(59.6, map.map.getMarkers().get(0).getPosition().longitude, 0);

        // The button moves the marker back to the fix, 35.69, 51.39, and centres the camera on it.
        map.map.clickMyLocationButton();
        assertEquals(1, map.map.getMarkers().size());
        assertEquals(35.69, map.currentMarker.getPosition().latitude, 0);
        assertEquals(51.39, map.map.getCamera().target.longitude, 0);

        // Confirm returns result code 2 with lat, lng and name_meta, then finishes.
        map.findViewById(R.id.act_map_btn).performClick();
        Intent result = shadowOf(map).getResultIntent();
        assertEquals(2, shadowOf(map).getResultCode());
        assertEquals("location", result.getStringExtra("name_meta"));
        assertEquals(35.69, result.getDoubleExtra("lat", 0), 0);
        assertEquals(51.39, result.getDoubleExtra("lng", 0), 0);
        assertTrue(map.isFinishing());
        // the closed screen asks for no more locations
        assertEquals(1, shadowOf(manager).getLocationUpdateListeners().size());
        screen.destroy();
        assertTrue(shadowOf(manager).getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void nothingPickedOrPermissionRefusedKeepsNoLocation() {
        Act_Map map = open();
        // With nothing picked, confirm only shows a toast.
        map.findViewById(R.id.act_map_btn).performClick();
        assertEquals("موقعیت انتخاب نشده است", ShadowToast.getTextOfLatestToast());
        // A result of -1, PERMISSION_DENIED, shows a toast naming the permission and closes the
        // screen.
        map.onRequestPermissionsResult(124, new String[]{ACCESS_COARSE_LOCATION}, new int[]{-1});
        assertTrue(ShadowToast.getTextOfLatestToast().contains("ACCESS_COARSE_LOCATION"));
        assertTrue(map.isFinishing());
    }
}
