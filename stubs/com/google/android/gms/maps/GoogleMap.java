// Stand-in for the Google Maps GoogleMap (not a renderer): a FrameLayout keeps one small clickable view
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
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class GoogleMap {
    /** Info-window click listener. */
    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    /** Marker click listener: true means handled, false lets the map show the info window. */
    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    /** Info-window adapter: getInfoWindow(marker) the whole window, or null to use getInfoContents(marker). */
    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    /** Called when a camera animation has ended. */
    public interface CancelableCallback {
        void onFinish();
    }

    private final FrameLayout layout;
    private final Map<Marker, View> markers = new LinkedHashMap<>();
    private LatLng cameraTarget = new LatLng(0, 0);
    private float zoom = 2;
    private View infoWindow;
    private Marker infoWindowMarker;
    private OnInfoWindowClickListener infoWindowClickListener;
    private OnMarkerClickListener markerClickListener;
    private InfoWindowAdapter infoWindowAdapter;
    /** Views are placed again once their size is known. */
    private final View.OnLayoutChangeListener relayout = (v, l, t, r, b, ol, ot, or, ob) -> place();

    public GoogleMap(FrameLayout layout) {
        this.layout = layout;
    }

    /** Clears all markers and the info window. */
    public void clear() {
        for (View view : markers.values()) {
            layout.removeView(view);
        }
        markers.clear();
        hideInfoWindow();
    }

    /** Adds a marker and returns it. */
    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, this::showInfoWindow);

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
    public void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
        cameraTarget = update.getTarget();
        zoom = update.getZoom();
        place();
        if (callback != null) {
            new Handler(Looper.getMainLooper()).postDelayed(callback::onFinish, Math.max(0, durationMs));
        }
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        infoWindowClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public LatLng getCameraTarget() {
        return cameraTarget;
    }

    public float getZoom() {
        return zoom;
    }

    /** The markers on the map, in the order added. */
    public List<Marker> getMarkers() {
        return new ArrayList<>(markers.keySet());
    }

    /** The clickable view of a marker on this map, or null. */
    public View getMarkerView(Marker marker) {
        return markers.get(marker);
    }

    /** The info window view shown now, or null. */
    public View getInfoWindow() {
        return infoWindow;
    }

    /** The marker whose info window is shown now, or null. */
    public Marker getInfoWindowMarker() {
        return infoWindowMarker;
    }

    /** The layout holding the marker and info-window views. */
    public FrameLayout getView() {
        return layout;
    }

    private void onMarkerTapped(Marker marker) {
        boolean handled = markerClickListener != null && markerClickListener.onMarkerClick(marker);
        if (!handled) {
            showInfoWindow(marker);
        }
    }

    private void showInfoWindow(Marker marker) {
        if (!markers.containsKey(marker)) {
            return;
        }
        View view = null;
        if (infoWindowAdapter != null) {
            view = infoWindowAdapter.getInfoWindow(marker);
            if (view == null) {
                view = infoWindowAdapter.getInfoContents(marker);
            }
        }
        if (view == null) {
            TextView text = new TextView(layout.getContext());
            text.setText(marker.getSnippet() == null ? marker.getTitle() : marker.getTitle() + "\n" + marker.getSnippet());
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
                infoWindowClickListener.onInfoWindowClick(marker);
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
        for (Map.Entry<Marker, View> entry : markers.entrySet()) {
            MarkerOptions options = entry.getKey().getOptions();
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
