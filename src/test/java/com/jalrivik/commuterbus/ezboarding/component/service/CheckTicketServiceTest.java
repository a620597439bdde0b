/*
 * Opens pages in real activities, binds the ticket service and runs its checkTask by hand. Each
 * run loads Global.checkTickets into the page, except when the login page is showing.
 */
package com.jalrivik.commuterbus.ezboarding.component.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.heylong.ezboarding.R;
import com.jalrivik.commuterbus.ezboarding.Host;
import com.jalrivik.commuterbus.ezboarding.activity.ABaseActivity;
import com.jalrivik.commuterbus.ezboarding.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CheckTicketServiceTest {
    private static final String CHECK = "javascript:Global.checkTickets();", VIEW = "file:///android_asset/page/view/";

    /**
     * Builds an activity of the given type on the page under VIEW with leftBtnType 0, and returns
     * its WebView with the given id.
     */
    private WebView open(Class<? extends android.app.Activity> type, String url, int id) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), type).putExtra("url", VIEW + url).putExtra("leftBtnType", 0);
        return Robolectric.buildActivity(type, i).setup().get().findViewById(id);
    }

    @Test
    public void eachTickChecksTicketsExceptOnTheLoginPage() {
        CheckTicketService service = Host.bindTicketService();
        WebView home = open(MainActivity.class, "index.html", R.id.homePage);
        // The task is run directly instead of waiting for the service's own timing.
        service.checkTask.run();
        assertEquals(CHECK, shadowOf(home).getLastLoadedUrl());
        WebView login = open(ABaseActivity.class, "login/login.html", R.id.commonPage);
        // Android keeps the page url across javascript: loads; the shadow does not
        shadowOf(login).pushEntryToHistory(VIEW + "login/login.html");
        service.checkTask.run();
        // On the login page the run leaves the last loaded URL unchanged instead of calling
        // checkTickets.
        assertNotEquals(CHECK, shadowOf(login).getLastLoadedUrl());
    }
}
