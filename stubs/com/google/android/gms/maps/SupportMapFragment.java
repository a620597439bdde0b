// Stand-in for the Google Maps SupportMapFragment: an androidx Fragment whose view is the plain
// layout of the map stand-in c_2; a(callback) hands the map over once the view exists.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class SupportMapFragment extends Fragment {
    private c_2 map;
    private final List<e_2> waiting = new ArrayList<>();

    public SupportMapFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout layout = new FrameLayout(inflater.getContext());
        map = new c_2(layout);
        return layout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        List<e_2> callbacks = new ArrayList<>(waiting);
        waiting.clear();
        for (e_2 callback : callbacks) {
            callback.a(map);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        map = null;
    }

    /** Hands the map to callback now if the view exists, else once it is created. */
    public void a(e_2 callback) {
        if (map != null) {
            callback.a(map);
        } else {
            waiting.add(callback);
        }
    }

    /** The map, or null while the fragment has no view. */
    public c_2 getMap() {
        return map;
    }
}
