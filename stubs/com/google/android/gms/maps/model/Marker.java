// Stand-in for a Google Maps Marker: made by the map from marker options; getTitle(), getSnippet(),
// showInfoWindow() shows its info window on the map that made it.
package com.google.android.gms.maps.model;

import java.util.function.Consumer;

public final class Marker {
    private final MarkerOptions options;
    private final Consumer<Marker> showInfoWindow;

    /** Made by the map, which passes how to show this marker's info window. */
    public Marker(MarkerOptions options, Consumer<Marker> showInfoWindow) {
        this.options = options;
        this.showInfoWindow = showInfoWindow;
    }

    public String getTitle() {
        return options.getTitle();
    }

    public String getSnippet() {
        return options.getSnippet();
    }

    public void showInfoWindow() {
        showInfoWindow.accept(this);
    }

    public LatLng getPosition() {
        return options.getPosition();
    }

    public MarkerOptions getOptions() {
        return options;
    }

    @Override
    public String toString() {
        return "Marker(" + options.getTitle() + ")";
    }
}
