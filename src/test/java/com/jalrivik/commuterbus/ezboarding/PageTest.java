/*
 * Tests ABaseActivity's WebView page and its two script bridges, with Host.LoadedUrls recording
 * every URL the page loads. Helpers build the page intent, start the page with the ticket service
 * bound, and call WebBridge under "sdk" or UserBridge under "user" with the
 * {"method":..,"data":..} JSON those bridges parse. Most tests assert on u, whose last entries are
 * the javascript: calls the app made, or on the next started intent and its extras. Each go call
 * replaces c, a, w and u, so every helper acts on the latest page.
 */
package com.jalrivik.commuterbus.ezboarding;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.biometric.BiometricPrompt;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.heylong.ezboarding.R;
import com.jalrivik.commuterbus.ezboarding.activity.ABaseActivity;
import com.jalrivik.commuterbus.ezboarding.activity.MainActivity;
import com.jalrivik.commuterbus.ezboarding.activity.MapsActivity;
import com.jalrivik.commuterbus.ezboarding.bridge.WebBridge;
import com.jalrivik.commuterbus.ezboarding.bridge.UserBridge;
import com.jalrivik.commuterbus.ezboarding.core.lifecycle.LockScreenCallbacks;
import com.jalrivik.commuterbus.ezboarding.util.PreferenceStore;
import com.jalrivik.commuterbus.ezboarding.util.TicketCodec;
import com.jalrivik.commuterbus.ezboarding.view.TitleBar;
import com.jalrivik.commuterbus.ezboarding.view.WebViewPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.*;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.time.Duration;
import java.util.*;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = Host.LoadedUrls.class)
public class PageTest {
    /**
     * Prefix of the bundled page views; openPage's /view/ paths are expected to resolve under it.
     */
    private static final String V = "file:///android_asset/page/view/";
    private List<String> u;
    private ActivityController<ABaseActivity> c;
    private ABaseActivity a;
    private WebViewPage w;

    /**
     * l and r become the leftBtnType and rightBtnType extras; title may be null.
     */
    private static Intent in(String url, String title, int l, int r) {
        return new Intent(RuntimeEnvironment.getApplication(), ABaseActivity.class).putExtra("url", url)
                .putExtra("title", title).putExtra("leftBtnType", l).putExtra("rightBtnType", r);
    }

    /**
     * Binds the ticket service before setup runs the page to resumed; u is the live list the
     * shadow keeps, so clearing it resets what later checks see.
     */
    private ABaseActivity go(Intent i) {
        Host.bindTicketService();
        c = Robolectric.buildActivity(ABaseActivity.class, i).setup();
        w = (a = c.get()).findViewById(R.id.commonPage);
        u = Host.loaded(w);
        return a;
    }

    private ABaseActivity page() {
        return go(in(V + "index.html", "T", 1, 0));
    }

    private Intent next() {
        return shadowOf(a).getNextStartedActivity();
    }

    /**
     * Single quotes keep test data free of escapes; every ' becomes ", so data must not contain an
     * apostrophe, e.g. js("log", "{'msg':'hi'}") gives {"method":"log","data":{"msg":"hi"}}.
     */
    private static String js(String m, String d) {
        return ("{'method':'" + m + "','data':" + d + "}").replace('\'', '"');
    }

    /**
     * Calls the object registered under "sdk" directly on the test thread, with no script
     * involved.
     */
    private void sdk(String m, String d) {
        ((WebBridge) shadowOf(w).getJavascriptInterface("sdk")).method(js(m, d));
    }

    private void user(String m, String d) {
        ((UserBridge) shadowOf(w).getJavascriptInterface("user")).method(js(m, d));
    }

    private String last() {
        return u.get(u.size() - 1);
    }

    private void is(String url) {
        assertEquals(url, last());
    }

    private String pref(String k) {
        return PreferenceStore.getInstance().getString(RuntimeEnvironment.getApplication(), k);
    }

    private void put(String k, String v) {
        PreferenceStore.getInstance().setString(RuntimeEnvironment.getApplication(), k, v);
    }

    private void tap(View x) {
        x.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View v(int id) {
        return a.findViewById(id);
    }

    /**
     * kv holds extra name, expected value pairs; a null expected value asserts the extra is
     * absent, since Bundle.get gives null for a missing key.
     */
    private static void is(Intent i, Class<?> c, Object... kv) {
        assertEquals(c.getName(), i.getComponent().getClassName());
        for (int k = 0; k < kv.length; k += 2) assertEquals((String) kv[k], kv[k + 1], i.getExtras().get((String) kv[k]));
    }

    /**
     * Expects the last three loads to be setDefaultData with tid 7, setUserData with id 42, then
     * end, and clears u so the next check starts empty.
     */
    private void sent(String end) {
        assertTrue(u.get(u.size() - 3).matches("javascript:Global.setDefaultData\\('.*\"tid\":\"7\".*'\\);"));
        assertTrue(u.get(u.size() - 2).matches("javascript:Global.setUserData\\('.*\"id\":\"42\".*'\\);"));
        is(end);
        u.clear();
    }

    @Test
    public void pageShowsBarsAndSendsDataOnLoadResumeAndBack() {
        put("id", "42");
        put("tid", "7");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        go(in(V + "index.html", "Trips", 1, 1).putExtra("params", "{\"k\":1}"));
        // The test build is expected to turn WebView debugging off.
        assertEquals(Boolean.FALSE, Host.LoadedUrls.debugging); // not a debuggable build
        // The phone-state permission is granted to the app but denied on the telephony shadow, and
        // ANDROID_ID is set to a1, which is the deviceId expected in setDefaultData.
        shadowOf(a.getSystemService(TelephonyManager.class)).setReadPhoneStatePermission(false);
        Settings.Secure.putString(a.getContentResolver(), Settings.Secure.ANDROID_ID, "a1");
        assertEquals("Trips", ((TextView) v(R.id.titleTxt1)).getText().toString());
        assertEquals("More", ((TextView) v(R.id.rightTextBtn)).getText().toString());
        for (int id : new int[] {R.id.commonTitleBar, R.id.statusBar, R.id.leftBtn, R.id.leftImgBtn, R.id.rightBtn, R.id.rightTextBtn})
            assertEquals(View.VISIBLE, v(id).getVisibility());
        assertEquals(0xFFEEEEEE, ((ColorDrawable) ((ImageView) v(R.id.imgDefaultBg)).getDrawable()).getColor());
        u.clear();
        // Fires the page-finished callback, then advances the main looper 200 ms so work it posted
        // can run.
        shadowOf(w).getWebViewClient().onPageFinished(w, V + "index.html");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(u.get(u.size() - 3).contains("\"deviceId\":\"a1\""));
        // The intent's params {"k":1} reach Global.init unchanged.
        sent("javascript:Global.init({\"k\":1});");
        // A pause and resume resends both data calls, then calls Global.onReload with null.
        c.pause().resume();
        sent("javascript:Global.onReload(null);");
        // The back key and the left button both load Global.onLeftBtnClick, and the right button
        // loads onRightBtnClick.
        a.onBackPressed();
        v(R.id.leftBtn).performClick();
        v(R.id.rightBtn).performClick();
        assertEquals(Arrays.asList("javascript:Global.onLeftBtnClick();", "javascript:Global.onLeftBtnClick();",
                "javascript:Global.onRightBtnClick();"), u);
        // A TitleBar with no listener set must not throw when its left button is clicked.
        TitleBar bar = new TitleBar(a, null);
        bar.setLeftBtn(R.mipmap.title_back);
        bar.findViewById(R.id.leftBtn).performClick(); // no page listens yet
    }

    @Test
    public void backKeyIdleOnLockPageAndClosesHttpsPage() {
        // The lock page with no title and both button types 0 must hide the bar and status bar and
        // show the image given by defaultBgResId.
        go(in(V + "lock/lock.html", null, 0, 0).putExtra("defaultBgResId", R.mipmap.bg_welcome));
        assertEquals(View.GONE, v(R.id.commonTitleBar).getVisibility());
        assertEquals(View.GONE, v(R.id.statusBar).getVisibility());
        assertNotEquals(View.VISIBLE, v(R.id.leftBtn).getVisibility());
        assertEquals(R.mipmap.bg_welcome, shadowOf(((ImageView) v(R.id.imgDefaultBg)).getDrawable()).getCreatedFromResId());
        u.clear();
        // Back on the lock page loads nothing and keeps it open, while back on an https page
        // finishes it.
        a.onBackPressed();
        assertTrue(u.isEmpty());
        assertFalse(a.isFinishing());
        go(in("https://x.example/", "X", 1, 0)).onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void pdfLinkWithNoViewerLeavesThePageOpen() {
        page();
        // checkActivities makes startActivity throw when nothing resolves the intent, so opening
        // the pdf fails and the page must still stay open.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertTrue(shadowOf(w).getWebViewClient().shouldOverrideUrlLoading(w, "https://x.example/t.pdf"));
        assertFalse(a.isFinishing());
    }

    @Test
    public void logLoadsNothingAndCheckNetworkingReportsOffline() {
        page();
        u.clear();
        // log and checkNetworking while online load nothing; with no active network,
        // checkNetworking reports 0.
        sdk("log", "{'msg':'hi'}");
        sdk("checkNetworking", "{}");
        assertTrue(u.isEmpty());
        shadowOf(a.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        sdk("checkNetworking", "{}");
        is("javascript:Global.networkStateChange(0);");
    }

    @Test
    public void openPageStartsPageWithExtras() {
        page();
        // A /view/ url resolves under V, params is passed on as a JSON string, and the new page
        // gets animation indexes 3 in and 2 out; an https url passes unchanged, and the login page
        // gets the welcome background.
        sdk("openPage", "{'url':'/view/history/history.html','title':'H','leftBtnType':1,'rightBtnType':1,'params':{'a':1}}");
        is(next(), ABaseActivity.class, "url", V + "history/history.html", "title", "H", "leftBtnType", 1,
                "rightBtnType", 1, "params", "{\"a\":1}", "animInIndex", 3, "animOutIndex", 2, "defaultBgResId", null);
        sdk("openPage", "{'url':'https://x.example/a'}");
        is(next(), ABaseActivity.class, "url", "https://x.example/a");
        sdk("openPage", "{'url':'/view/login/login.html'}");
        is(next(), ABaseActivity.class, "defaultBgResId", R.mipmap.bg_welcome);
    }

    /**
     * Stacks three pages: the index page p, page b opened by the given command, and a third opened
     * by openPage, which ends up as a.
     */
    private ABaseActivity[] stack(String first) {
        ABaseActivity p = page();
        sdk(first, "{'url':'/view/a.html'}");
        ABaseActivity b = go(next());
        sdk("openPage", "{'url':'/view/b.html'}");
        go(next());
        return new ABaseActivity[] {p, b};
    }

    /**
     * Expects the top two pages finished, the first one kept, and the params stored as backData.
     */
    private void closed(ABaseActivity[] s, String data) {
        assertTrue(a.isFinishing() && s[1].isFinishing());
        assertFalse(s[0].isFinishing());
        assertEquals(data, pref("backData"));
    }

    @Test
    public void closePresentPageFinishesPresentedScreensAndStoresBackData() {
        ABaseActivity[] s = stack("presentPage");
        // presentPage gives animation indexes 7 and 8, not openPage's 3 and 2.
        is(s[1].getIntent(), ABaseActivity.class, "animInIndex", 7, "animOutIndex", 8);
        sdk("closePresentPage", "{'params':{'r':2}}");
        closed(s, "{\"r\":2}");
    }

    @Test
    public void backFinishesTopScreensAndStoresBackData() {
        ABaseActivity[] s = stack("openPage");
        // index -2 is expected to close the two top pages.
        sdk("back", "{'index':-2,'params':{'x':1}}");
        closed(s, "{\"x\":1}");
    }

    @Test
    public void openStationPageStartsMap() {
        page();
        sdk("openStationPage", "{}");
        is(next(), MapsActivity.class);
    }

    @Test
    public void showSheetListsItemsCallsBackWithTappedItemAndCancels() {
        page();
        // Back does not dismiss the sheet; child 0 holds "One" and child 2 holds "Two", whose tap
        // loads pick('Two') and dismisses the sheet.
        sdk("showSheet", "{'list':['One','Two'],'callBack':'pick'}");
        Dialog d = ShadowDialog.getLatestDialog();
        d.onBackPressed();
        assertTrue(d.isShowing());
        LinearLayout box = d.findViewById(R.id.container);
        assertEquals("One", ((TextView) box.getChildAt(0)).getText().toString());
        box.getChildAt(2).performClick();
        is("javascript:pick('Two');");
        assertFalse(d.isShowing());
        sdk("showSheet", "{'list':['One'],'callBack':'pick'}");
        d = ShadowDialog.getLatestDialog();
        box = d.findViewById(R.id.container);
        assertTrue(d.isShowing());
        // u is cleared so the empty check below covers only the Cancel tap.
        u.clear();
        assertFalse(box.getChildAt(box.getChildCount() - 1).isClickable());
        box.performClick(); // a tap on Cancel falls through to the list, which holds the dismiss listener
        assertFalse(d.isShowing());
        assertTrue(u.isEmpty());
    }

    @Test
    public void showMessageToasts() {
        page();
        sdk("showMessage", "{'msg':'Saved'}");
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void alertShowsMessageAndButtonCallsBack() {
        page();
        sdk("alert", "{'msg':'Hi','btnName':'Got it','callBack':'ok'}");
        // tap idles the main looper so the button's handler has run before the URL is checked.
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Hi", shadowOf(d).getMessage().toString());
        Button b = d.getButton(BUTTON_POSITIVE);
        assertEquals("Got it", b.getText().toString());
        tap(b);
        is("javascript:ok();");
        assertFalse(d.isShowing());
    }

    @Test
    public void confirmTurnsMarksIntoQuotesAndAnswersOneOrZero() {
        page();
        for (int k = 1; k >= 0; k--) {
            // ### in the title becomes a double quote and ## in the message an apostrophe; OK
            // answers 1 and No 0, with k running 1 then 0.
            sdk("confirm", "{'title':'Say ###hi###','msg':'It##s','okTitle':'OK','cancelTitle':'No','callBack':'cf'}");
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("Say \"hi\"", shadowOf(d).getTitle().toString());
            assertEquals("It's", shadowOf(d).getMessage().toString());
            Button b = d.getButton(k == 1 ? BUTTON_POSITIVE : BUTTON_NEGATIVE);
            assertEquals(k == 1 ? "OK" : "No", b.getText().toString());
            tap(b);
            is("javascript:cf(" + k + ");");
        }
    }

    @Test
    public void dateSelectorDoneCallsBackWithYearAndMonth() throws Exception {
        page();
        int y = Calendar.getInstance().get(Calendar.YEAR) - 1998;
        // y and month 5 are passed in and come back unchanged when Done is tapped.
        sdk("showDateSelector", "{'month':'5','year':'" + y + "','callBack':'dt'}");
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(p.isShowing());
        p.getContentView().findViewById(R.id.done_btn).performClick();
        is("javascript:dt(" + y + ",5);");
        assertFalse(p.isShowing());
        pick(null, y, 5, y - 1, 1); // another year starts at month 1
        // Pins the month to March of this year so the month 6 case does not depend on the day the
        // test runs.
        Calendar march = Calendar.getInstance();
        march.set(Calendar.MONTH, Calendar.MARCH);
        int now = march.get(Calendar.YEAR) - 2000;
        pick(march, y, 6, now, 6); // this year keeps a month after the current one
    }

    /** Shows the selector (on the given day, or today), picks the month, scrolls the year, then taps Done. */
    private void pick(Calendar today, int year, int month, int toYear, int shown) throws Exception {
        sdk("showDateSelector", "{'month':'1','year':'" + year + "','callBack':'dt'}");
        View p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        NumberPicker m = p.findViewById(R.id.month), yp = p.findViewById(R.id.year);
        NumberPicker.OnValueChangeListener l = shadowOf(yp).getOnValueChangeListener();
        // Sets the given Calendar into the listener's field named c by reflection.
        if (today != null) {
            Field c = l.getClass().getDeclaredField("c");
            c.setAccessible(true);
            c.set(l, today);
        }
        m.setValue(month);
        // setValue on a NumberPicker does not notify its listener, so the month change and the
        // year change from year to toYear are reported by hand.
        l.onValueChange(m, 1, month);
        yp.setValue(toYear);
        l.onValueChange(yp, year, toYear);
        assertEquals(shown, m.getValue());
        p.findViewById(R.id.done_btn).performClick();
        is("javascript:dt(" + toYear + "," + shown + ");");
    }

    @Test
    @SuppressWarnings("unchecked")
    public void unlockShowsPromptAndMapsItsResults() throws Exception {
        page();
        sdk("unlock", "{'callBack':'ul'}");
        shadowOf(Looper.getMainLooper()).idle();
        // After the looper runs, the prompt is expected to be shown as a fragment under
        // BiometricFragment's tag.
        assertNotNull(a.getSupportFragmentManager().findFragmentByTag("androidx.biometric.BiometricFragment"));
        // The test cannot authenticate, so it reads the client callback from BiometricViewModel by
        // reflection; success loads ul(1).
        Class c = Class.forName("androidx.biometric.BiometricViewModel");
        Method m = c.getDeclaredMethod("getClientCallback");
        m.setAccessible(true);
        BiometricPrompt.AuthenticationCallback cb =
                (BiometricPrompt.AuthenticationCallback) m.invoke(new ViewModelProvider(a).get(c));
        cb.onAuthenticationSucceeded(null);
        is("javascript:ul(1);");
        // Pairs of error code and expected callback value, e.g. code 7 gives ul(-8) and 11 gives
        // ul(-5), while 1, 8 and 12 give 0.
        int[] map = {1, 0, 8, 0, 12, 0, 2, -1, 4, -1, 3, -9, 7, -8, 9, -8, 11, -5, 14, -5, 10, -7, 13, -7};
        for (int k = 0; k < map.length; k += 2) {
            cb.onAuthenticationError(map[k], "e");
            is("javascript:ul(" + map[k + 1] + ");");
        }
    }

    @Test
    public void checkSystemLockTypeAnswersByBiometricFeatures() {
        page();
        ShadowPackageManager pm = shadowOf(a.getPackageManager());
        // With fingerprint, face and iris all off the answer is 0; face alone gives 1.
        for (String f : new String[] {"fingerprint", "biometrics.face", "biometrics.iris"})
            pm.setSystemFeature("android.hardware." + f, false);
        sdk("checkSystemLockType", "{'callBack':'sl'}");
        is("javascript:sl(0);");
        pm.setSystemFeature("android.hardware.biometrics.face", true);
        sdk("checkSystemLockType", "{'callBack':'sl'}");
        is("javascript:sl(1);");
    }

    @Test
    public void changeLockTypeStoresPerUserAndLockReadsIt() {
        page();
        put("id", "7");
        // Each call stores its value under the current id in one JSON map, so ids 7 and 42 give
        // {"7":0,"42":1}.
        sdk("changeLockType", "{'isOpenBiometry':0}");
        put("id", "42");
        sdk("changeLockType", "{'isOpenBiometry':1}");
        assertEquals(JSON.parseObject("{'7':0,'42':1}"), JSON.parseObject(pref("isOpenBiometry")));
        LockScreenCallbacks l = LockScreenCallbacks.getInstance();
        while (l.getActiveCount() > 0) l.onActivityStopped(a);
        l.onActivityStarted(a);
        is(next(), ABaseActivity.class, "url", V + "lock/lock.html");
    }

    @Test
    public void offlineCodesAreTicketCodecCodesForStoredIds() {
        page();
        // These ids are too big for int but fit in long, and userId is passed as a JSON number.
        put("tid", "123456789012345678");
        put("channelId", "223456789012345678");
        sdk("genOfflineBoardingCode",
                "{'userId':323456789012345678,'passengerType':2,'price':12.5,'count':2,'callBack':'oc'}");
        String s = last();
        assertTrue(s.startsWith("javascript:oc('") && s.endsWith("');"));
        // Strips the 15-character javascript:oc(' prefix and the 3-character '); suffix, leaving
        // the JSON array.
        List<JSONObject> codes = JSON.parseArray(s.substring(15, s.length() - 3), JSONObject.class);
        assertEquals(2, codes.size());
        for (JSONObject o : codes) {
            // Each code is base 36; dropping the last decimal digit gives ts, whose low 22 bits
            // must be zero and whose upper bits plus the constant must be within a minute of now.
            String d = new BigInteger(o.getString("code"), 36).toString();
            long ts = Long.parseLong(d.substring(0, d.length() - 1));
            assertEquals(0, ts & 0x3FFFFF);
            assertTrue(Math.abs((ts >> 22) + 1483200000931L - System.currentTimeMillis()) < 60000);
            // count 2 gives two entries, each matching TicketCodec's output for the same inputs.
            assertEquals(TicketCodec.encodeId(ts), o.getString("code"));
            assertEquals(TicketCodec.buildTicketCode(323456789012345678L, ts, 123456789012345678L,
                    223456789012345678L, 2, new BigDecimal("12.5")), o.getString("boardingCode"));
        }
    }

    @Test
    public void getAppVersionCallsBackWithVersionName() {
        page();
        sdk("getAppVersion", "{'callBack':'av'}");
        // The test build's version name is expected to be 1.0.0.
        is("javascript:av('1.0.0');");
    }

    @Test
    public void homeCommandsOpenMainWithExtras() {
        go(in(V + "a.html", "T", 1, 0).putExtra("noticeConsumeResult", "N"));
        String i = V + "index.html";
        sdk("toHomePage", "{}");
        // toHomePage forwards noticeConsumeResult N but not an empty one; backToHome adds
        // animation indexes 1 and 4, and openIndexPage's data, 3, becomes tabFlag.
        is(next(), MainActivity.class, "url", i, "noticeConsumeResult", "N");
        a.setIntent(new Intent().putExtra("noticeConsumeResult", ""));
        sdk("toHomePage", "{}");
        is(next(), MainActivity.class, "url", i, "noticeConsumeResult", null);
        sdk("backToHome", "{}");
        is(next(), MainActivity.class, "url", i, "animInIndex", 1, "animOutIndex", 4);
        sdk("openIndexPage", "3");
        is(next(), MainActivity.class, "url", i, "animInIndex", 1, "animOutIndex", 4, "tabFlag", 3);
    }

    @Test
    public void toLoginPageOpensLoginWithoutBack() {
        page();
        sdk("toLoginPage", "{}");
        // Login opens with leftBtnType 0 and the welcome background, so it has no back button.
        is(next(), ABaseActivity.class, "url", V + "login/login.html", "leftBtnType", 0, "defaultBgResId", R.mipmap.bg_welcome);
    }

    @Test
    public void shareOpensChooserForSend() {
        page();
        sdk("share", "{}");
        // share wraps an ACTION_SEND text/plain intent in a chooser.
        Intent i = next();
        assertEquals(Intent.ACTION_CHOOSER, i.getAction());
        Intent s = i.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, s.getAction());
        assertEquals("text/plain", s.getType());
    }

    @Test
    public void firebaseAnalyticsLogsEventWithParams() {
        page();
        FirebaseAnalytics fa = App.getInstance().getAnalytics();
        // Counts the events logged before the calls; only the event with params is expected to be
        // added, with amount 3 read back as a string.
        int n = fa.getLoggedEvents().size();
        sdk("firebaseAnalytics", "{'event':'pay','params':{'amount':3}}");
        sdk("firebaseAnalytics", "{'event':'bare'}");
        List<FirebaseAnalytics.Event> ev = fa.getLoggedEvents();
        assertEquals(n + 1, ev.size());
        assertEquals("pay", ev.get(n).getName());
        assertEquals("3", ev.get(n).getParams().getString("amount"));
    }

    @Test
    public void saveUserInfoStoresTwelveKeys() {
        page();
        String[] k = {"id", "accessToken", "account", "firstName", "lastName", "phone", "purePhone", "email", "sessionId", "authCode"};
        // Builds data that sets each string key to its name plus "!", e.g. 'id':'id!', and the two
        // int keys to 1 and 2.
        String d = "{'thirdPartyLogin':1,'isLogin':2";
        for (String s : k) d += ",'" + s + "':'" + s + "!'";
        user("saveUserInfo", d + "}");
        for (String s : k) assertEquals(s + "!", pref(s));
        assertEquals(1, PreferenceStore.getInstance().getInt(a, "thirdPartyLogin"));
        assertEquals(2, PreferenceStore.getInstance().getInt(a, "isLogin"));
    }

    @Test
    public void autoLoginOpensMainCarryingNotice() {
        go(in(V + "login/login.html", null, 0, 0).putExtra("noticeConsumeResult", "N"));
        // The intent's noticeConsumeResult N is forwarded; once the intent has none,
        // MainActivity's intent must have none either.
        user("autoLogin", "{}");
        is(next(), MainActivity.class, "url", V + "index.html", "noticeConsumeResult", "N");
        a.setIntent(new Intent());
        user("autoLogin", "{}");
        is(next(), MainActivity.class, "noticeConsumeResult", null);
    }
}
