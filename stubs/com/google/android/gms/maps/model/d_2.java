// Stand-in for the Google Maps marker options: chainable a(icon), a(u, v) anchor, a(position),
// b(title), a(snippet).
package com.google.android.gms.maps.model;

public final class d_2 {
    private BitmapDescriptor icon;
    private float anchorU = 0.5f;
    private float anchorV = 1f;
    private LatLng position;
    private String title;
    private String snippet;

    public d_2 a(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    /** Anchor: the point of the icon, as fractions of its width and height, placed on the position. */
    public d_2 a(float u, float v) {
        this.anchorU = u;
        this.anchorV = v;
        return this;
    }

    public d_2 a(LatLng position) {
        this.position = position;
        return this;
    }

    public d_2 b(String title) {
        this.title = title;
        return this;
    }

    public d_2 a(String snippet) {
        this.snippet = snippet;
        return this;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public float getAnchorU() {
        return anchorU;
    }

    public float getAnchorV() {
        return anchorV;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }
}
