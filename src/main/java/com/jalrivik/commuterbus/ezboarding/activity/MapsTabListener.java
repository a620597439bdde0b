/*
 * Switches the map's markers when a tab is selected, reading the position from the activity's tab
 * layout: position 0 draws the New York set and any other position the Philadelphia set.
 */
package com.jalrivik.commuterbus.ezboarding.activity;

import com.google.android.material.tabs.TabLayout;

class MapsTabListener implements TabLayout.OnTabSelectedListener {

    final MapsActivity activity;

    MapsTabListener(MapsActivity activity){
        this.activity = activity;
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        if(activity.tabLayout.getSelectedTabPosition() == 0){
            activity.showNewYorkMarkers();
        }else{
            activity.showPhiladelphiaMarkers();
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }
}
