/*
 * Runs a bound service that calls a registered listener every three minutes. onCreate starts a
 * Timer with CheckTicketTask, first firing after 180000 ms and then every 180000 ms; each tick
 * calls onCheck on whatever callback is set at that moment. Clients bind, take the service from
 * LocalBinder.getService and pass a listener to setCallback. onDestroy cancels the timer, which
 * ends the ticks.
 */
package com.jalrivik.commuterbus.ezboarding.component.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import java.util.Timer;
import java.util.TimerTask;

public class CheckTicketService extends Service {
    static final String TAG = "CheckTicketService";
    /**
     * Read by CheckTicketTask on the Timer's own background thread, so onCheck does not run on the
     * main thread.
     */
    CheckListener callback;
    private LocalBinder binder = new LocalBinder();
    TimerTask checkTask = new CheckTicketTask(this);
    private Timer timer = new Timer();

    public class LocalBinder extends Binder {
        public CheckTicketService getService() {
            return CheckTicketService.this;
        }
    }

    public interface CheckListener {
        void onCheck();
    }

    public void setCallback(CheckListener callback) {
        this.callback = callback;
    }

    @Override
    public IBinder onBind(Intent intent) {
        Log.i(TAG, "onBind");
        return this.binder;
    }

    @Override
    public void onCreate() {
        Log.i(TAG, "onCreate");
        super.onCreate();
        // Check every three minutes
        this.timer.schedule(this.checkTask, 180000, 180000);
    }

    @Override
    public void onDestroy() {
        Log.i(TAG, "onDestroy");
        this.timer.cancel();
        super.onDestroy();
    }
}
