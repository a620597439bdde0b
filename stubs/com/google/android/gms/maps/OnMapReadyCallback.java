// Stand-in for the Google Maps OnMapReadyCallback: onMapReady(map) receives the map once it exists.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap map);
}
