/*
 * Application subclass that, at process start, stores itself in a static field, creates the
 * analytics instance used elsewhere and registers lifecycle callbacks for the lock screen. The
 * consent flag starts false and is only held here.
 */
package com.jalrivik.commuterbus.ezboarding;

import android.app.Application;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.jalrivik.commuterbus.ezboarding.core.lifecycle.LockScreenCallbacks;

public class App extends Application {
    /**
     * Null until onCreate runs, so getInstance callers before then receive null.
     */
    private static App instance;
    private Boolean consented = false;
    private FirebaseAnalytics analytics;

    public static App getInstance() { return instance; }

    public Boolean getConsented() { return consented; }
    public void setConsented(Boolean consented) { this.consented = consented; }

    public FirebaseAnalytics getAnalytics() { return analytics; }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        analytics = FirebaseAnalytics.getInstance(this);
        registerActivityLifecycleCallbacks(new LockScreenCallbacks());
    }
}
