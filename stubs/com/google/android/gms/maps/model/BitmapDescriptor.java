// Stand-in for the Google Maps bitmap descriptor (a marker icon): here just the drawable resource
// id that BitmapDescriptorFactory.fromResource(resId) was given.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    public int getResourceId() {
        return resourceId;
    }
}
