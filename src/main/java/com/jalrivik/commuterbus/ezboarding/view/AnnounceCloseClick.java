/*
 * Forwards a tap on the announcement text to the bar's CloseListener.onClose and leaves the bar
 * itself unchanged.
 */
package com.jalrivik.commuterbus.ezboarding.view;

import android.view.View;

class AnnounceCloseClick implements android.view.View.OnClickListener {

    final AnnounceBar bar;

    AnnounceCloseClick(AnnounceBar bar) {
        this.bar = bar;
    }

    @Override
    public void onClick(View v) {
        bar.listener.onClose();
    }
}
