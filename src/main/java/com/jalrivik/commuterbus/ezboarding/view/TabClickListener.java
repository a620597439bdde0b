/*
 * Moves the tab highlight from the previously selected item to the clicked one, then passes the
 * clicked view's tag, parsed as an integer, to the tab bar's listener.
 */
package com.jalrivik.commuterbus.ezboarding.view;

import android.view.View;

class TabClickListener implements android.view.View.OnClickListener {
    final TabBar tabBar;

    TabClickListener(TabBar tabBar) {
        this.tabBar = tabBar;
    }

    @Override
    public void onClick(View v) {
        tabBar.selectedItem.showNormal();
        tabBar.selectedItem = (TabItem) v;
        tabBar.selectedItem.showSelected();

        int tabType = Integer.valueOf((String) v.getTag());
        tabBar.listener.onTabSelected(tabType);
    }
}
