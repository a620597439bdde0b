// Stand-in for the Google Maps bitmap-descriptor factory: a(resId) makes an icon from a drawable
// resource.
package com.google.android.gms.maps.model;

public final class b_2 {
    private b_2() {
    }

    public static BitmapDescriptor a(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
