/*
 * Stores the ticket service's binder in the activity when the service connects. It also registers
 * a callback that asks the web page to run Global.checkTickets whenever the service calls back.
 */
package com.jalrivik.commuterbus.ezboarding.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.jalrivik.commuterbus.ezboarding.component.service.CheckTicketService;
import com.jalrivik.commuterbus.ezboarding.util.AppLog;

class CheckTicketConnection implements ServiceConnection{
    final BaseActivity activity;

    CheckTicketConnection(BaseActivity activity){
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        activity.ticketBinder = (CheckTicketService.LocalBinder) service;
        activity
                .ticketBinder
                .getService()
                .setCallback(() -> ((Activity) (activity.context)).runOnUiThread(
                        () -> {
                            AppLog.log("javascript:Global.checkTickets()");
                            if(activity.webPage != null && !activity.webPage.getUrl().contains("file:///android_asset/page/view/login/login.html")) {
                                activity.webPage.loadUrl("javascript:Global.checkTickets();");
                            }
                        }));

    }

    @Override
    public void onServiceDisconnected(ComponentName name) {

    }
}
