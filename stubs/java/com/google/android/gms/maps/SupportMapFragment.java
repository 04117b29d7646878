// Stand-in for Google Maps' SupportMapFragment (play-services-maps, not served here; the map renderer
// is not rebuilt). A support Fragment that shows a plain view in place of the map tiles and hands
// its GoogleMap to getMapAsync callbacks on the main thread.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class SupportMapFragment extends Fragment {
    private GoogleMap map;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View plain = new View(inflater.getContext());
        plain.setBackgroundColor(0xFFE8E4DA); // the map's land colour, with nothing drawn on it
        return plain;
    }

    public void getMapAsync(final OnMapReadyCallback callback) {
        if (map == null) map = new GoogleMap(getActivity().getApplicationContext());
        new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(map));
    }
}
