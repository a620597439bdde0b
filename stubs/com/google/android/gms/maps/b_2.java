// Stand-in for the Google Maps camera-update factory: a(target, zoom) makes the update that
// centres the camera on target at that zoom.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class b_2 {
    private b_2() {
    }

    public static CameraUpdate a(LatLng target, float zoom) {
        return new CameraUpdate(target, zoom);
    }
}
