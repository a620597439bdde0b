/*
 * Checks the station map screen. The first tab shows two markers, opens the first one's info
 * window, and centres the camera on their midpoint at zoom 19. Tapping the second marker moves the
 * window to it, and tapping the window starts ACTION_VIEW on that marker's snippet. The second tab
 * shows a single Philadelphia marker, and the left button finishes the screen.
 */
package com.jalrivik.commuterbus.ezboarding;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.material.tabs.TabLayout;
import com.heylong.ezboarding.R;
import com.jalrivik.commuterbus.ezboarding.activity.MapsActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MapsActivityTest {
    /**
     * Reads the station text from the info window view the map is showing now.
     */
    private static String info(GoogleMap map) {
        return ((TextView) map.getInfoWindow().findViewById(R.id.tv_station_info)).getText().toString();
    }

    @Test
    public void stationMap() {
        MapsActivity a = Robolectric.buildActivity(MapsActivity.class).setup().get();
        GoogleMap map = ((SupportMapFragment) a.getSupportFragmentManager().findFragmentById(R.id.map)).getMap();
        List<Marker> mk = map.getMarkers();
        assertEquals(2, mk.size());
        assertSame(mk.get(0), map.getInfoWindowMarker());
        assertTrue(info(map).startsWith("New York Ticket Booth"));
        LatLng t = map.getCameraTarget();
        // The target is the mean of the two markers, e.g. (40.714297 + 40.714058) / 2 = 40.7141775
        // latitude.
        assertEquals((40.714297 + 40.714058) / 2, t.latitude, 1e-9);
        assertEquals((-73.993457 - 73.993059) / 2, t.longitude, 1e-9);
        assertEquals(19f, map.getZoom(), 0);
        // Clicking the second marker's view moves the shown info window to that marker.
        map.getMarkerView(mk.get(1)).performClick();
        assertTrue(info(map).startsWith("New York Bus Pick Up"));
        map.getInfoWindow().performClick();
        Intent v = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, v.getAction());
        // The marker's snippet is used as the data of the view intent.
        assertEquals(mk.get(1).getSnippet(), v.getDataString());
        ((TabLayout) a.findViewById(R.id.tabLayout)).getTabAt(1).select();
        mk = map.getMarkers();
        assertEquals(1, mk.size());
        assertTrue(mk.get(0).getTitle().startsWith("Philadelphia"));
        // With one marker the camera is expected on that marker's own latitude.
        assertEquals(39.953170, map.getCameraTarget().latitude, 1e-9);
        a.findViewById(R.id.leftBtn).performClick();
        assertTrue(a.isFinishing());
    }
}
