/*
 * Checks the biometry lock and push handling under Robolectric. The lock test expects the lock
 * page only when a screen other than LauncherActivity or the lock page starts after every screen
 * has stopped. The stored isOpenBiometry map must also hold 1 for the stored id. The push tests
 * start MyFirebaseMessagingService with string extras and check four results: the notification
 * posted with no screen, the screen started per push type, the script run on the home page, and
 * the stored push token.
 */
package com.jalrivik.commuterbus.ezboarding;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.webkit.WebView;

import com.heylong.ezboarding.R;
import com.jalrivik.commuterbus.ezboarding.activity.*;
import com.jalrivik.commuterbus.ezboarding.component.service.MyFirebaseMessagingService;
import com.jalrivik.commuterbus.ezboarding.core.lifecycle.LockScreenCallbacks;
import com.jalrivik.commuterbus.ezboarding.util.PreferenceStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LockPushTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final PreferenceStore ps = PreferenceStore.getInstance();

    /**
     * Calls onActivityStopped until the started count reaches zero, so the next start counts as a
     * return from the background; the activity passed is built but never set up.
     */
    private static void background() {
        LockScreenCallbacks c = LockScreenCallbacks.getInstance();
        Activity gone = Robolectric.buildActivity(Activity.class).get();
        while (c.getActiveCount() > 0) c.onActivityStopped(gone);
    }

    /**
     * kv holds name, value pairs, so its length must be even; each pair becomes a string extra,
     * then the service is created and its start command run with flags 0 and startId 1.
     */
    private void push(String... kv) {
        Intent i = new Intent(app, MyFirebaseMessagingService.class);
        for (int k = 0; k < kv.length; k += 2) i.putExtra(kv[k], kv[k + 1]);
        Robolectric.buildService(MyFirebaseMessagingService.class, i).create().startCommand(0, 1);
    }

    @Test
    public void lockOnReturnFromBackground() {
        Host.bindTicketService();
        ps.setString(app, "id", "7");
        // The map is keyed by user id; it has 8 but the stored id is 7, so the next start must
        // open no lock.
        ps.setString(app, "isOpenBiometry", "{\"8\":1}");
        background();
        ActivityController<MapsActivity> m = Robolectric.buildActivity(MapsActivity.class).setup();
        assertNull(shadowOf(m.get()).getNextStartedActivity());
        m.pause().stop();
        ps.setString(app, "isOpenBiometry", "{\"7\":1}");
        // LauncherActivity starting after the background is expected to open no lock even though
        // id 7 now has 1 in the map.
        ActivityController<LauncherActivity> l = Robolectric.buildActivity(LauncherActivity.class).create().start();
        assertNull(shadowOf(l.get()).getNextStartedActivity());
        l.stop();
        // MapsActivity starting with no screens started gets the lock page with isLogin 0 in
        // params and leftBtnType 0.
        m = Robolectric.buildActivity(MapsActivity.class).setup();
        Intent lock = shadowOf(m.get()).getNextStartedActivity();
        assertEquals(ABaseActivity.class.getName(), lock.getComponent().getClassName());
        assertEquals("file:///android_asset/page/view/lock/lock.html", lock.getStringExtra("url"));
        assertEquals("{\"isLogin\":0}", lock.getStringExtra("params"));
        assertEquals(0, lock.getIntExtra("leftBtnType", 1));
        m.recreate(); // a rotation is no return from the background
        assertNull(shadowOf(m.get()).getNextStartedActivity());
        // The lock page starting, and restarting after every screen has stopped, must not open
        // another lock.
        ActivityController<ABaseActivity> a = Robolectric.buildActivity(ABaseActivity.class, lock).setup();
        assertNull(shadowOf(a.get()).getNextStartedActivity());
        m.pause().stop();
        a.pause().stop();
        a.restart();
        assertNull(shadowOf(a.get()).getNextStartedActivity());
    }

    @Test
    public void notificationWithNoScreen() {
        background();
        // With every screen stopped, a type 1 push posts notification id 0 with the title and body
        // extras and starts no screen.
        push("title", "Bus", "body", "Boarding now", "type", "1");
        Notification n = shadowOf((NotificationManager) app.getSystemService("notification")).getNotification(0);
        assertEquals("Bus", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Boarding now", n.extras.getString(Notification.EXTRA_TEXT));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void pushTypesWithScreenOpen() {
        Host.bindTicketService();
        Intent i = new Intent(app, MainActivity.class).putExtra("url", "file:///android_asset/page/view/index.html");
        MainActivity m = Robolectric.buildActivity(MainActivity.class, i).setup().get();
        shadowOf(app).clearNextStartedActivities();
        // A push with no type starts nothing; type 1 opens the common result page with isReload
        // true; type 2 passes the result's code, C9, to Global.ticketChecked on the home page.
        push("title", "T", "body", "B");
        assertNull(shadowOf(app).getNextStartedActivity());
        push("title", "T", "body", "B", "type", "1");
        Intent r = shadowOf(app).getNextStartedActivity();
        assertEquals(ABaseActivity.class.getName(), r.getComponent().getClassName());
        assertEquals("file:///android_asset/page/view/result/result-common.html", r.getStringExtra("url"));
        assertEquals("{\"isReload\":true}", r.getStringExtra("params"));
        push("title", "T", "body", "B", "type", "2", "result", "{\"code\":\"C9\"}");
        // The ticketChecked load is only seen after the main looper is idled.
        shadowOf(m.getMainLooper()).idle();
        WebView home = m.findViewById(R.id.homePage);
        assertEquals("javascript:Global.ticketChecked(\"C9\");", shadowOf(home).getLastLoadedUrl());
    }

    @Test
    public void newTokenStored() {
        // A push carrying only a token extra is expected to store it as pushToken.
        push("token", "tk1");
        assertEquals("tk1", ps.getString(app, "pushToken"));
    }
}
