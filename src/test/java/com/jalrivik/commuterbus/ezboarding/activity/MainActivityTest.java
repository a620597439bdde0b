/*
 * Drives MainActivity under Robolectric, with the Host.LoadedUrls shadow recording every URL each
 * WebView loads. Tests assert on those per-view lists to see which pages opened and which Global.*
 * javascript calls reached them. Each activity is built by start, which binds the ticket service
 * first. Delayed work runs only when a test advances the main looper with idle.
 */
package com.jalrivik.commuterbus.ezboarding.activity;

import static android.view.View.GONE;
import static android.view.View.INVISIBLE;
import static android.view.View.VISIBLE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.heylong.ezboarding.R;
import com.jalrivik.commuterbus.ezboarding.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import platform.PlatformServer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = Host.LoadedUrls.class)
public class MainActivityTest {
    private final android.app.Application app = RuntimeEnvironment.getApplication();
    /**
     * The same preference file the activity uses; tests read the stored push token from it and
     * write the isLogin flag into it.
     */
    private final SharedPreferences prefs = app.getSharedPreferences("linebus-ezboarding-common", 0);
    private MainActivity m;

    /**
     * The tabFlag extra picks the starting tab; tab 3 opens on History, as the second half of the
     * first test shows.
     */
    private void start(int tab) {
        Host.bindTicketService();
        m = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)
                .putExtra("url", "file:///android_asset/page/view/index.html").putExtra("tabFlag", tab)).setup().get();
    }

    private <T extends View> T v(int id) {
        return m.findViewById(id);
    }

    /**
     * Pages are added to viewContent in the order they are first opened: home is child 0, and the
     * first tab tapped after it is child 1.
     */
    private View page(int i) {
        return ((ViewGroup) v(R.id.viewContent)).getChildAt(i);
    }

    private static List<String> urls(View w) {
        return Host.loaded(w);
    }

    /**
     * Counts the recorded URLs containing s, so it counts loads of one page or calls to one
     * javascript function.
     */
    private static long n(View w, String s) {
        return urls(w).stream().filter(x -> x.contains(s)).count();
    }

    /**
     * Throws if the view has loaded nothing yet.
     */
    private static String last(View w) {
        return urls(w).get(urls(w).size() - 1);
    }

    /**
     * Moves the main looper clock forward by ms and runs every message that becomes due.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private void tap(int id) {
        v(id).performClick();
    }

    private String title() {
        // Null means the title bar is hidden, as it is on the home and account tabs.
        return v(R.id.titleBar).getVisibility() == VISIBLE ? ((TextView) v(R.id.titleTxt1)).getText().toString() : null;
    }

    @Test
    public void tabsOpenPagesOnceThenReloadThem() {
        start(0);
        View home = v(R.id.homePage);
        assertNull(title());
        tap(R.id.scheduleItem);
        View sched = page(1);
        assertEquals("file:///android_asset/page/view/schedule/schedule.html", urls(sched).get(0));
        assertEquals("Schedule", title());
        assertEquals(GONE, home.getVisibility());
        assertEquals(INVISIBLE, v(R.id.homeLine).getVisibility());
        assertEquals(VISIBLE, v(R.id.scheduleLine).getVisibility());
        assertEquals(m.getColor(R.color.tab_bg_pressed), ((ColorDrawable) v(R.id.scheduleItem).getBackground()).getColor());
        assertEquals(m.getColor(R.color.tab_bg_normal), ((ColorDrawable) v(R.id.homeItem).getBackground()).getColor());
        tap(R.id.historyItem);
        assertEquals("History", title());
        tap(R.id.accountItem);
        assertNull(title());
        assertEquals("file:///android_asset/page/view/account/account.html", urls(page(3)).get(0));
        // The reload count is taken before the revisit, so the later check proves the revisit
        // caused a new reload whatever happened earlier.
        long reloads = n(sched, "onReload");
        tap(R.id.scheduleItem);
        // Still four children after the revisit means schedule reuses its page, and the single
        // schedule.html load confirms it.
        assertEquals(4, ((ViewGroup) v(R.id.viewContent)).getChildCount());
        assertEquals(1, n(sched, "schedule.html"));
        assertTrue(n(sched, "onReload") > reloads);
        assertEquals(VISIBLE, sched.getVisibility());
        tap(R.id.homeItem);
        assertNull(title());
        assertEquals(VISIBLE, home.getVisibility());

        start(3);
        assertEquals("History", title());
        assertEquals("file:///android_asset/page/view/history/history.html", urls(page(1)).get(0));
        assertEquals(VISIBLE, v(R.id.historyLine).getVisibility());
        assertEquals(INVISIBLE, v(R.id.homeLine).getVisibility());
    }

    @Test
    public void backTwiceWithinThreeSecondsLeaves() {
        start(0);
        // First back shows the toast; 3100 ms later the window has passed, so the second back only
        // shows it again; a third within 2900 ms finishes.
        m.onBackPressed();
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
        idle(3100);
        m.onBackPressed();
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(m.isFinishing());
        idle(2900);
        m.onBackPressed();
        assertTrue(m.isFinishing());
    }

    private void checkIn(String code) {
        app.sendBroadcast(new Intent("com.jalrivik.commuterbus.action.ticketcheckin").putExtra("code", code));
        // idle(0) runs the receiver and anything it posted at the current time.
        idle(0);
    }

    @Test
    public void checkInReachesOnlyTheHomePage() {
        start(0);
        View home = v(R.id.homePage);
        checkIn("a\"b");
        // The quote in the code is escaped inside the javascript string literal.
        assertEquals("javascript:Global.ticketChecked(\"a\\\"b\");", last(home));
        checkIn(" ");
        tap(R.id.scheduleItem);
        checkIn("c");
        // Only the first code produced a call: the blank code and the code sent while the schedule
        // tab was showing left nothing on either page.
        assertEquals(1, n(home, "ticketChecked"));
        assertEquals(0, n(page(1), "ticketChecked"));
    }

    @Test
    public void pushTokenIsStoredAndLinkedOnceWhenLoggedIn() {
        start(0);
        // The stub keeps its token in this file; the activity copies it to pushToken on start.
        String token = app.getSharedPreferences("stub_firebase_iid", 0).getString("token", null);
        assertNotNull(token);
        assertEquals(token, prefs.getString("pushToken", null));
        View home = v(R.id.homePage);
        assertEquals(0, n(home, "linkPushToken"));
        prefs.edit().putInt("isLogin", 1).commit();
        tap(R.id.homeItem);
        // Two home taps after login give one linkPushToken call, because pushToken is cleared once
        // it is linked.
        tap(R.id.homeItem);
        assertEquals(1, n(home, "linkPushToken"));
        assertNull(prefs.getString("pushToken", null));
    }

    /**
     * 1900 ms stops just before the two-second delay, so the page has not been told yet.
     */
    private void net(ShadowConnectivityManager cm, NetworkInfo info) {
        cm.setActiveNetworkInfo(info);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle(1900);
    }

    @Test
    public void networkChangeReachesThePageTwoSecondsLater() throws Exception {
        PlatformServer server = Host.startPlatform();
        try {
            prefs.edit().putBoolean("isNetworking", true).commit();
            start(0);
            View home = v(R.id.homePage);
            ShadowConnectivityManager cm = shadowOf(app.getSystemService(ConnectivityManager.class));
            NetworkInfo on = app.getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
            net(cm, null);
            assertEquals(0, n(home, "networkStateChange"));
            // 200 more ms reaches 2100 ms and the offline call (0) arrives.
            idle(200);
            assertEquals("javascript:Global.networkStateChange(0);", last(home));
            // Reporting offline again adds no second call; only a change of state is sent.
            net(cm, null);
            idle(200);
            assertEquals(1, n(home, "networkStateChange"));
            net(cm, on);
            idle(200);
            assertEquals("javascript:Global.networkStateChange(1);", last(home));
            Host.await(() -> shadowOf(m).peekNextStartedActivity() != null);
            assertTrue(server.requests().contains("/platform/app/config/find"));
        } finally {
            server.stop();
            System.clearProperty("ezboarding.baseUrl");
        }
    }
}
