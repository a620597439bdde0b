/*
 * Runs LauncherActivity and ABaseActivity against a local PlatformServer that each test starts
 * fresh and stops afterwards. Tests edit its data() JSON to shape replies and read requests() for
 * the paths hit, in order. dialog waits for the next new dialog and checks its message. next waits
 * for the next started activity. State is read and seeded through PreferenceStore.
 */
package com.jalrivik.commuterbus.ezboarding.activity;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.heylong.ezboarding.R;
import com.jalrivik.commuterbus.ezboarding.App;
import com.jalrivik.commuterbus.ezboarding.Host;
import com.jalrivik.commuterbus.ezboarding.core.lifecycle.LockScreenCallbacks;
import com.jalrivik.commuterbus.ezboarding.util.PreferenceStore;
import com.jalrivik.commuterbus.ezboarding.view.LoadingView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import platform.PlatformServer;

@RunWith(RobolectricTestRunner.class)
public class StartupTest {
    private static final String CONFIG = "/platform/app/config/find", VERSION = "/platform/app/version/check";
    private PlatformServer srv;
    /**
     * The dialog dialog() last returned, so each call waits for a different one.
     */
    private Dialog last;

    @Before
    public void up() throws Exception {
        srv = Host.startPlatform();
        Host.bindTicketService();
    }

    @After
    public void down() {
        srv.stop();
    }

    private Context ctx() {
        return RuntimeEnvironment.getApplication();
    }

    private String pref(String k) {
        return PreferenceStore.getInstance().getString2(ctx(), k);
    }

    private void put(String k, String v) {
        PreferenceStore.getInstance().setString(ctx(), k, v);
    }

    private ActivityController<LauncherActivity> launch() {
        return Robolectric.buildActivity(LauncherActivity.class).setup();
    }

    /**
     * Waits until a dialog other than last is showing, keeps it as last and checks its message
     * text against the string resource msg.
     */
    private AlertDialog dialog(int msg) throws Exception {
        Host.await(() -> ShadowDialog.getLatestDialog() != last && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog d = (AlertDialog) (last = ShadowDialog.getLatestDialog());
        assertEquals(ctx().getString(msg), ((TextView) d.findViewById(android.R.id.message)).getText().toString());
        return d;
    }

    private Intent next(Activity a) throws Exception {
        // A one-element array, because the lambda cannot assign a local variable;
        // getNextStartedActivity also removes the intent it returns.
        Intent[] i = new Intent[1];
        Host.await(() -> (i[0] = shadowOf(a).getNextStartedActivity()) != null);
        return i[0];
    }

    private void assertView(Intent i, String url) {
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals(url, i.getDataString());
    }

    @Test // J1, issue 2; J3 no new version and J4 no authCode go on to main
    public void launchShowsLoadingLoadsConfigAndOpensMain() throws Exception {
        // A baseline, so the later check shows the launch added exactly one active activity.
        int started = LockScreenCallbacks.getInstance().getActiveCount();
        LauncherActivity a;
        synchronized (srv.data()) { // holds the platform's reply
            a = launch().get();
            // Inside the block the reply has not arrived, so the loading view is still the topmost
            // child and only the config request has been made.
            ViewGroup content = a.findViewById(android.R.id.content);
            assertTrue(content.getChildAt(content.getChildCount() - 1) instanceof LoadingView);
            Host.await(() -> srv.requests().equals(List.of(CONFIG)));
        }
        assertNotNull(App.getInstance().getAnalytics());
        assertEquals(started + 1, LockScreenCallbacks.getInstance().getActiveCount());
        Host.follow(a, MainActivity.class);
        // The version check runs only after the config reply.
        assertEquals(List.of(CONFIG, VERSION), srv.requests());
        // tid, channelId and the whole config come from the config reply.
        assertEquals("1001", pref("tid"));
        assertEquals("2001", pref("channelId"));
        assertEquals("Commuter Bus Lines", JSON.parseObject(pref("config")).getString("companyName"));
    }

    @Test // J2
    public void refusedConfigShowsNetworkFailAndOkRetries() throws Exception {
        JSONObject tenants = srv.data().getJSONObject("tenants");
        Object tenant = tenants.remove("127.0.0.1");
        LauncherActivity a = launch().get();
        AlertDialog d = dialog(R.string.msg_network_fail);
        assertNull(pref("tid"));
        tenants.put("127.0.0.1", tenant);
        d.getButton(BUTTON_POSITIVE).performClick();
        Host.follow(a, MainActivity.class);
        assertEquals(List.of(CONFIG, CONFIG, VERSION), srv.requests());
    }

    @Test // J2: a config without the channel map fails the same way
    public void configWithoutChannelMapShowsNetworkFail() throws Exception {
        srv.data().getJSONObject("tenants").getJSONObject("127.0.0.1").remove("channelKeyIdsMap");
        launch();
        dialog(R.string.msg_network_fail);
        assertNull(pref("tid"));
    }

    @Test // J1: a second show before hide still leaves no loading view behind
    public void loadingShownTwiceIsGoneAfterHide() {
        // A plain Activity tests LoadingView on its own: after two shows and one hide, content has
        // no children.
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        ViewGroup content = a.findViewById(android.R.id.content);
        LoadingView.show(a, content);
        LoadingView.show(a, content);
        LoadingView.hide(a);
        assertEquals(0, content.getChildCount());
    }

    @Test // J3: forced update OK only and never on; optional OK opens the download, Skip goes on
    public void newVersionDialogs() throws Exception {
        JSONObject v = srv.data().getJSONObject("version");
        String url = v.getString("downloadUrl");
        // Latest and lowest supported both at 1.1.0 make the update forced: no negative button,
        // and OK only opens the download URL.
        v.put("latest", "1.1.0");
        v.put("lowestSupported", "1.1.0");
        ActivityController<LauncherActivity> c = launch();
        LauncherActivity a = c.get();
        AlertDialog d = dialog(R.string.msg_please_update);
        assertEquals(View.GONE, d.getButton(BUTTON_NEGATIVE).getVisibility());
        d.getButton(BUTTON_POSITIVE).performClick();
        assertView(next(a), url);
        // The real sleep plus idle gives background and posted work time to finish, so the null
        // check shows the launcher never goes on to main.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(a).getNextStartedActivity());
        // Lowest supported at 1.0.0 makes the update optional; pause and resume show the dialog
        // again, where OK opens the download and the negative button goes on to main.
        v.put("lowestSupported", "1.0.0");
        c.pause().resume();
        dialog(R.string.msg_please_update).getButton(BUTTON_POSITIVE).performClick();
        assertView(next(a), url);
        c.pause().resume();
        dialog(R.string.msg_please_update).getButton(BUTTON_NEGATIVE).performClick();
        Host.follow(a, MainActivity.class);
    }

    @Test // J4: stored authCode -> profile, token, main; biometry on for the id -> lock page
    public void storedAuthCodeLogsInToMainOrLock() throws Exception {
        // The server accepts AUTH-1001; the login stores profile id 50001 and last name Doe, and
        // saves the token the server last issued as accessToken.
        put("authCode", "AUTH-1001");
        Host.follow(launch().get(), MainActivity.class);
        assertEquals("50001", pref("id"));
        assertEquals("Doe", pref("lastName"));
        assertNotNull(srv.lastToken());
        assertEquals(srv.lastToken(), pref("accessToken"));
        // Biometry is keyed by user id; value 1 for 50001 sends the next launch to ABaseActivity
        // with the lock page instead of main.
        put("isOpenBiometry", "{\"50001\":1}");
        Intent i = next(launch().get());
        assertEquals(ABaseActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("file:///android_asset/page/view/lock/lock.html", i.getStringExtra("url"));
    }

    @Test // J4: refused authCode
    public void refusedAuthCodeAsksLoginDropsItThenMain() throws Exception {
        // The server refuses BAD, so a please-login dialog appears; OK clears authCode and startup
        // goes on to main.
        put("authCode", "BAD");
        LauncherActivity a = launch().get();
        dialog(R.string.msg_please_login).getButton(BUTTON_POSITIVE).performClick();
        assertNull(pref("authCode"));
        Host.follow(a, MainActivity.class);
    }

    @Test // J5
    public void offlineWithStoredConfigAndIdGoesStraightToMain() throws Exception {
        // With a stored config and id and no active network, startup goes to main without any
        // request.
        put("config", "{}");
        put("id", "50001");
        put("authCode", "AUTH-1001");
        shadowOf(ctx().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        Host.follow(launch().get(), MainActivity.class);
        assertTrue(srv.requests().isEmpty());
    }

    @Test // J5 on a page screen: offline with a stored id, the page is told it is offline
    public void offlineLoginTellsPageOffline() {
        put("id", "50001");
        shadowOf(ctx().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        Intent in = new Intent(ctx(), ABaseActivity.class).putExtra("url", "file:///android_asset/page/view/index.html");
        ABaseActivity a = Robolectric.buildActivity(ABaseActivity.class, in).setup().get();
        // Offline with a stored id, autoLogin tells the page javascript the network is off (0) and
        // sends no request.
        a.autoLogin();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:Global.networkStateChange(0);", shadowOf((WebView) a.findViewById(R.id.commonPage)).getLastLoadedUrl());
        assertTrue(srv.requests().isEmpty());
    }

    @Test // J13
    public void pageGetsNewConfigThenExpiredSessionOpensLogin() throws Exception {
        put("authCode", "BAD");
        // isNetworking true makes notifyNetworkState fetch the config and pass it to the page
        // through setDefaultData, tid 1001 included.
        PreferenceStore.getInstance().setBoolean(ctx(), "isNetworking", true);
        Intent in = new Intent(ctx(), ABaseActivity.class).putExtra("url", "file:///android_asset/page/view/index.html");
        ABaseActivity a = Robolectric.buildActivity(ABaseActivity.class, in).setup().get();
        a.notifyNetworkState();
        dialog(R.string.msg_please_login).getButton(BUTTON_POSITIVE).performClick();
        String js = shadowOf((WebView) a.findViewById(R.id.commonPage)).getLastLoadedUrl();
        assertTrue(js, js.startsWith("javascript:Global.setDefaultData(") && js.contains("\"tid\":\"1001\""));
        assertNull(pref("authCode"));
        Intent i = next(a);
        assertEquals("file:///android_asset/page/view/login/login.html", i.getStringExtra("url"));
        // The default of 1 shows that leftBtnType 0 is set explicitly on the login intent.
        assertEquals(0, i.getIntExtra("leftBtnType", 1));
    }
}
