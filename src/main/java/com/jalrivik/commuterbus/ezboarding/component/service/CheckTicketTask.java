/*
 * On each timer tick, calls onCheck on the owning service's current callback; ticks that come
 * before setCallback, or after it is set to null, do nothing.
 */
package com.jalrivik.commuterbus.ezboarding.component.service;

import android.util.Log;

import java.util.TimerTask;

class CheckTicketTask extends TimerTask {
    final CheckTicketService service;

    CheckTicketTask(CheckTicketService service) {
        this.service = service;
    }

    @Override
    public void run() {
        Log.i(CheckTicketService.TAG, "TimerTask run");
        if (this.service.callback != null) {
            this.service.callback.onCheck();
        }
    }
}
