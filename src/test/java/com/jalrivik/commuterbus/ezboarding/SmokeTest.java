package com.jalrivik.commuterbus.ezboarding;

import static org.robolectric.Shadows.shadowOf;

import com.jalrivik.commuterbus.ezboarding.activity.LauncherActivity;
import com.jalrivik.commuterbus.ezboarding.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import platform.PlatformServer;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void start() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        PlatformServer server = Host.startPlatform();
        Host.bindTicketService();
        LauncherActivity a = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        MainActivity m;
        try { m = Host.follow(a, MainActivity.class); } finally { System.out.println("REQ " + server.requests() + " dlg " + org.robolectric.shadows.ShadowDialog.getLatestDialog()); }
        System.out.println("requests " + server.requests());
        System.out.println("main url " + shadowOf((android.webkit.WebView) m.findViewById(com.heylong.ezboarding.R.id.homePage)).getLastLoadedUrl());
        server.stop();
    }
}
