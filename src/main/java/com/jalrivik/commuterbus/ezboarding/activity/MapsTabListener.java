package com.jalrivik.commuterbus.ezboarding.activity;

import com.google.android.material.tabs.TabLayout;

/**
 * Swaps the map markers when the selected tab changes.
 */
class MapsTabListener implements TabLayout.c_2 {

    final MapsActivity activity;

    MapsTabListener(MapsActivity activity){
        this.activity = activity;
    }

    @Override
    public void a(TabLayout.f_2 tab) {

    }

    @Override
    public void b(TabLayout.f_2 tab) {
        // Reads the current position rather than the tab argument. Any position other than 0 means
        // Philadelphia.
        if(activity.tabLayout.getSelectedTabPosition() == 0){
            activity.showNewYorkMarkers();
        }else{
            activity.showPhiladelphiaMarkers();
        }
    }

    @Override
    public void c(TabLayout.f_2 tab) {

    }
}
