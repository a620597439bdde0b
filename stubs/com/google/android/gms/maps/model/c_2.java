// Stand-in for a Google Maps marker: made by the map from marker options; b() title, a() snippet,
// c() shows its info window on the map that made it.
package com.google.android.gms.maps.model;

import java.util.function.Consumer;

public final class c_2 {
    private final d_2 options;
    private final Consumer<c_2> showInfoWindow;

    /** Made by the map, which passes how to show this marker's info window. */
    public c_2(d_2 options, Consumer<c_2> showInfoWindow) {
        this.options = options;
        this.showInfoWindow = showInfoWindow;
    }

    public String b() {
        return options.getTitle();
    }

    public String a() {
        return options.getSnippet();
    }

    public void c() {
        showInfoWindow.accept(this);
    }

    public LatLng getPosition() {
        return options.getPosition();
    }

    public d_2 getOptions() {
        return options;
    }

    @Override
    public String toString() {
        return "Marker(" + options.getTitle() + ")";
    }
}
