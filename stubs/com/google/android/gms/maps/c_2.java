// Stand-in for the Google Maps map (not a renderer): a FrameLayout keeps one small clickable view
// per marker, placed by its offset from the camera target, and the shown info window as a view.
package com.google.android.gms.maps;

import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class c_2 {
    /** Info-window click listener. */
    public interface b_2 {
        void a(com.google.android.gms.maps.model.c_2 marker);
    }

    /** Marker click listener: true means handled, false lets the map show the info window. */
    public interface d_2 {
        boolean d(com.google.android.gms.maps.model.c_2 marker);
    }

    /** Info-window adapter: b(marker) the whole window, or null to use c(marker). */
    public interface c_3 {
        View b(com.google.android.gms.maps.model.c_2 marker);

        View c(com.google.android.gms.maps.model.c_2 marker);
    }

    /** Called when a camera animation has ended. */
    public interface AnimateCallback {
        void a();
    }

    private final FrameLayout layout;
    private final Map<com.google.android.gms.maps.model.c_2, View> markers = new LinkedHashMap<>();
    private LatLng cameraTarget = new LatLng(0, 0);
    private float zoom = 2;
    private View infoWindow;
    private com.google.android.gms.maps.model.c_2 infoWindowMarker;
    private b_2 infoWindowClickListener;
    private d_2 markerClickListener;
    private c_3 infoWindowAdapter;
    /** Views are placed again once their size is known. */
    private final View.OnLayoutChangeListener relayout = (v, l, t, r, b, ol, ot, or, ob) -> place();

    public c_2(FrameLayout layout) {
        this.layout = layout;
    }

    /** Clears all markers and the info window. */
    public void a() {
        for (View view : markers.values()) {
            layout.removeView(view);
        }
        markers.clear();
        hideInfoWindow();
    }

    /** Adds a marker and returns it. */
    public com.google.android.gms.maps.model.c_2 a(com.google.android.gms.maps.model.d_2 options) {
        com.google.android.gms.maps.model.c_2 marker =
                new com.google.android.gms.maps.model.c_2(options, this::showInfoWindow);

        ImageView view = new ImageView(layout.getContext());
        if (options.getIcon() != null) {
            view.setImageResource(options.getIcon().getResourceId());
        }
        int minSize = (int) (24 * layout.getResources().getDisplayMetrics().density);
        view.setMinimumWidth(minSize);
        view.setMinimumHeight(minSize);
        view.setContentDescription(options.getTitle());
        view.setOnClickListener(v -> onMarkerTapped(marker));
        view.addOnLayoutChangeListener(relayout);
        markers.put(marker, view);
        layout.addView(view, centred());
        place();
        return marker;
    }

    /** Moves the camera to the update's target and zoom; callback (may be null) runs after ms. */
    public void a(CameraUpdate update, int durationMs, AnimateCallback callback) {
        cameraTarget = update.getTarget();
        zoom = update.getZoom();
        place();
        if (callback != null) {
            new Handler(Looper.getMainLooper()).postDelayed(callback::a, Math.max(0, durationMs));
        }
    }

    public void a(b_2 listener) {
        infoWindowClickListener = listener;
    }

    public void a(d_2 listener) {
        markerClickListener = listener;
    }

    public void a(c_3 adapter) {
        infoWindowAdapter = adapter;
    }

    public LatLng getCameraTarget() {
        return cameraTarget;
    }

    public float getZoom() {
        return zoom;
    }

    /** The markers on the map, in the order added. */
    public List<com.google.android.gms.maps.model.c_2> getMarkers() {
        return new ArrayList<>(markers.keySet());
    }

    /** The clickable view of a marker on this map, or null. */
    public View getMarkerView(com.google.android.gms.maps.model.c_2 marker) {
        return markers.get(marker);
    }

    /** The info window view shown now, or null. */
    public View getInfoWindow() {
        return infoWindow;
    }

    /** The marker whose info window is shown now, or null. */
    public com.google.android.gms.maps.model.c_2 getInfoWindowMarker() {
        return infoWindowMarker;
    }

    /** The layout holding the marker and info-window views. */
    public FrameLayout getView() {
        return layout;
    }

    private void onMarkerTapped(com.google.android.gms.maps.model.c_2 marker) {
        boolean handled = markerClickListener != null && markerClickListener.d(marker);
        if (!handled) {
            showInfoWindow(marker);
        }
    }

    private void showInfoWindow(com.google.android.gms.maps.model.c_2 marker) {
        if (!markers.containsKey(marker)) {
            return;
        }
        View view = null;
        if (infoWindowAdapter != null) {
            view = infoWindowAdapter.b(marker);
            if (view == null) {
                view = infoWindowAdapter.c(marker);
            }
        }
        if (view == null) {
            TextView text = new TextView(layout.getContext());
            text.setText(marker.a() == null ? marker.b() : marker.b() + "\n" + marker.a());
            view = text;
        }
        hideInfoWindow();
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        infoWindow = view;
        infoWindowMarker = marker;
        view.setOnClickListener(v -> {
            if (infoWindowClickListener != null) {
                infoWindowClickListener.a(marker);
            }
        });
        view.addOnLayoutChangeListener(relayout);
        layout.addView(view, centred());
        place();
    }

    private void hideInfoWindow() {
        if (infoWindow != null) {
            infoWindow.setOnClickListener(null);
            infoWindow.removeOnLayoutChangeListener(relayout);
            layout.removeView(infoWindow);
        }
        infoWindow = null;
        infoWindowMarker = null;
    }

    private static FrameLayout.LayoutParams centred() {
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
    }

    /**
     * Places each marker view by its offset from the camera target (256 px per 360 degrees at
     * zoom 0, doubling per zoom step, without projection), its anchor on that point, and the info
     * window just above its marker.
     */
    private void place() {
        double scale = 256 * Math.pow(2, zoom) / 360;
        for (Map.Entry<com.google.android.gms.maps.model.c_2, View> entry : markers.entrySet()) {
            com.google.android.gms.maps.model.d_2 options = entry.getKey().getOptions();
            View view = entry.getValue();
            LatLng position = options.getPosition() == null ? cameraTarget : options.getPosition();
            float x = (float) ((position.longitude - cameraTarget.longitude) * scale);
            float y = (float) (-(position.latitude - cameraTarget.latitude) * scale);
            view.setTranslationX(x - (options.getAnchorU() - 0.5f) * view.getWidth());
            view.setTranslationY(y - (options.getAnchorV() - 0.5f) * view.getHeight());
            if (entry.getKey() == infoWindowMarker && infoWindow != null) {
                infoWindow.setTranslationX(x);
                infoWindow.setTranslationY(y - options.getAnchorV() * view.getHeight()
                        - infoWindow.getHeight() / 2f);
            }
        }
    }
}
