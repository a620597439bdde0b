/*
 * Shows station markers on a Google map, with two tabs that switch between city marker sets.
 * Tapping a marker's info window opens that marker's link in another app. onCreate sets up the
 * title bar and tabs and requests the map. onMapReady stores the map, makes this activity the
 * info-window adapter and click listener, and draws the first set. Until the map is stored, the
 * marker methods do nothing. A marker's title fills a shared info-window view, and its snippet
 * holds the link that markerUrl keeps for the click.
 */
package com.jalrivik.commuterbus.ezboarding.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.tabs.TabLayout;
import com.heylong.ezboarding.R;
import com.jalrivik.commuterbus.ezboarding.core.lifecycle.TitleBarListener;
import com.jalrivik.commuterbus.ezboarding.util.StatusBarHelper;
import com.jalrivik.commuterbus.ezboarding.view.TitleBar;

public class MapsActivity extends FragmentActivity
        implements OnMapReadyCallback, TitleBarListener, GoogleMap.OnInfoWindowClickListener, GoogleMap.OnMarkerClickListener, GoogleMap.InfoWindowAdapter {

    /**
     * Package-visible so MapsTabListener can read the selected tab position.
     */
    TabLayout tabLayout;

    private TitleBar titleBar;
    /**
     * Fixed zoom for both marker sets: the camera centers at this zoom instead of fitting all
     * markers into view.
     */
    private float zoomLevel = 19;
    private GoogleMap map;
    private LatLng newYorkTicketBoothLocation = new LatLng(40.714297, -73.993457);
    private LatLng newYorkPickUpLocation = new LatLng(40.714058, -73.993059);
    private LatLng philadelphiaLocation = new LatLng(39.953170, -75.157923);

    /**
     * The snippet of the last marker whose info contents were built or that was clicked, which
     * onInfoWindowClick opens. It is null until one of those has run.
     */
    private String markerUrl;
    /**
     * Inflated once in onMapReady and reused for every info window; only its text changes.
     */
    private View infoWindowView;
    private TextView infoWindowText;

    /**
     * Created together with the instance, before onCreate runs; it only calls back into this
     * activity.
     */
    private TabLayout.OnTabSelectedListener tabListener = new MapsTabListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maps);

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        // onMapReady is called later, once the map is ready.
        mapFragment.getMapAsync(this);

        StatusBarHelper helper = new StatusBarHelper(this);
        helper.makeStatusBarTransparent();

        titleBar = findViewById(R.id.commonTitleBar);
        titleBar.showTitle("Station", false);
        titleBar.setLeftBtn(R.mipmap.title_back);
        titleBar.setListener(this);

        tabLayout = findViewById(R.id.tabLayout);
        // The tabs are added before the listener is registered, so auto-selecting the first tab
        // fires nothing. The first markers come from onMapReady instead.
        tabLayout.addTab(tabLayout.newTab().setText(
                "New York, NY"));

        tabLayout.addTab(tabLayout.newTab().setText(
                "Philadelphia, PA"));

        tabLayout.addOnTabSelectedListener(tabListener);
    }

    final void showNewYorkMarkers(){
        if(map != null){
            // Clearing removes the other city's markers and info window before these markers are
            // added.
            map.clear();

            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            builder.include(newYorkTicketBoothLocation);
            builder.include(newYorkPickUpLocation);

            // Only the center of these bounds is used. Latitudes 40.714297 and 40.714058 average
            // to about 40.714178, and longitudes -73.993457 and -73.993059 to about -73.993258.
            LatLngBounds bounds = builder.build();

            // showInfoWindow opens the booth marker's window at once. That calls getInfoContents,
            // which sets markerUrl to this marker's snippet.
            map.addMarker(new MarkerOptions()
                    .icon(BitmapDescriptorFactory
                            .fromResource(R.mipmap.ic_marker))
                    .anchor(0.55f, 0.55f)
                    .position(newYorkTicketBoothLocation)
                    .title("New York Ticket Booth \n10 Sample Street(across Example Street) \nNew York, NY 00001")
                    .snippet("https://www.google.com/maps/place/40\u00b042'51.5\"N+73\u00b059'36.5\"W/@40.714297,-73.9956457,17z/data=!3m1!4b1!4m5!3m4!1s0x0:0x0!8m2!3d40.714297!4d-73.993457")).showInfoWindow();

            map.addMarker(new MarkerOptions()
                    .icon(BitmapDescriptorFactory
                            .fromResource(R.mipmap.ic_marker))
                    .anchor(0.55f, 0.55f)
                    .position(newYorkPickUpLocation)
                    .title("New York Bus Pick Up Location (by the Citi Bike Lane) \n20 Example Street \nNew York, NY 00002")
                    .snippet("https://www.google.com/maps/place/40%C2%B042'50.6%22N+73%C2%B059'35.0%22W/@40.714058,-73.9952477,17z/data=!3m1!4b1!4m5!3m4!1s0x0:0x0!8m2!3d40.714058!4d-73.993059"));

            // The camera moves over 500 ms with no completion callback.
            map.animateCamera(CameraUpdateFactory.newLatLngZoom(bounds.getCenter(), zoomLevel),
                    500, null);
        }
    }

    final void showPhiladelphiaMarkers(){
        if(map != null){
            map.clear();

            map.addMarker(new MarkerOptions()
                    .icon(BitmapDescriptorFactory
                            .fromResource(R.mipmap.ic_marker))
                    .anchor(0.55f, 0.55f)
                    .position(philadelphiaLocation)
                    .title("Philadelphia Ticket Booth & Pick Up \n30 N. Sample Avenue \nPhiladelphia, PA 00003")
                    .snippet("https://www.google.com/maps/place/39\u00b057'11.4\"N+75\u00b009'28.5\"W/@39.95317,-75.1601117,17z/data=!3m1!4b1!4m5!3m4!1s0x0:0x0!8m2!3d39.95317!4d-75.157923")).showInfoWindow();

            // One marker only, so the camera centers on its own position.
            map.animateCamera(CameraUpdateFactory.newLatLngZoom(philadelphiaLocation, zoomLevel),
                    500, null);
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;

        infoWindowView = getLayoutInflater().inflate(R.layout.marker_station_infowindow, null);
        infoWindowText = infoWindowView.findViewById(R.id.tv_station_info);

        googleMap.setOnInfoWindowClickListener(this);
        googleMap.setOnMarkerClickListener(this);
        googleMap.setInfoWindowAdapter(this);

        showNewYorkMarkers();
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(markerUrl));
        startActivity(intent);
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // Returning null keeps the map's default window frame and asks getInfoContents for the
        // content.
        return null;
    }

    @Override
    public View getInfoContents(Marker marker) {
        // This does the same as onMarkerClick, so markerUrl is up to date whichever callback runs
        // first.
        infoWindowText.setText(marker.getTitle());
        markerUrl = marker.getSnippet();
        return infoWindowView;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        infoWindowText.setText(marker.getTitle());
        markerUrl = marker.getSnippet();
        // Returning false lets the map handle the click in its default way, which includes showing
        // the info window.
        return false;
    }

    /**
     * The title bar's back button leaves the map screen; the right button does nothing.
     */
    @Override
    public void onLeftBtnClick() {
        onBackPressed();
    }

    @Override
    public void onRightBtnClick() {

    }

}
