// Stand-in for the Google Maps CameraUpdateFactory: newLatLngZoom(target, zoom) makes the update that
// centres the camera on target at that zoom.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLngZoom(LatLng target, float zoom) {
        return new CameraUpdate(target, zoom);
    }
}
