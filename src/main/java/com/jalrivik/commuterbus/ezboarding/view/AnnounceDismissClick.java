/*
 * Handles the close button: it stops rotation by cancelling and dropping the bar's Timer, hides
 * the whole bar, marks it dismissed, then tells the CloseListener.
 */
package com.jalrivik.commuterbus.ezboarding.view;

import android.view.View;

class AnnounceDismissClick implements View.OnClickListener {

    final AnnounceBar bar;

    AnnounceDismissClick(AnnounceBar bar) {
        this.bar = bar;
    }

    @Override
    public void onClick(View v) {
        if (bar.timer != null) {
            bar.timer.cancel();
            bar.timer = null;
        }
        bar.root.setVisibility(View.GONE);
        bar.dismissed = true;
        bar.listener.onDismiss();
    }
}
