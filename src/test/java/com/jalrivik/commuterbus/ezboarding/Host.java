package com.jalrivik.commuterbus.ezboarding;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.jalrivik.commuterbus.ezboarding.component.service.CheckTicketService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import platform.PlatformServer;

/** The host's part under Robolectric: the platform stand-in, bound services and the screens Android starts. */
public final class Host {
    private Host() {
    }

    /** Starts the platform stand-in and points the app at it through the base-URL setting. */
    public static PlatformServer startPlatform() throws Exception {
        PlatformServer server = PlatformServer.start(0);
        System.setProperty("ezboarding.baseUrl", server.baseUrl());
        return server;
    }

    /** Binds CheckTicketService as Android does: bindService hands the screen a created service's binder. */
    public static CheckTicketService bindTicketService() {
        CheckTicketService service = Robolectric.buildService(CheckTicketService.class).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), CheckTicketService.class), service.onBind(null));
        return service;
    }

    /** Runs the main looper until the condition holds; the platform's replies arrive on OkHttp's threads. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        boolean reached = condition.getAsBoolean();
        for (int i = 0; i < 200 && !reached; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
            reached = condition.getAsBoolean();
        }
        assertTrue("condition not reached", reached);
    }

    /** Waits for the screen that {@code from} starts next and starts it as Android would. */
    public static <T extends Activity> T follow(Activity from, Class<T> type) throws InterruptedException {
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertTrue("started " + next[0], next[0].getComponent().getClassName().equals(type.getName()));
        return Robolectric.buildActivity(type, next[0]).setup().get();
    }

    /** Keeps every URL a WebView loads, in order (Robolectric keeps only the last); a test's @Config names it. */
    @Implements(WebView.class)
    public static class LoadedUrls extends ShadowWebView {
        final List<String> urls = new ArrayList<>();
        /** The last value a page gave setWebContentsDebuggingEnabled. */
        public static Boolean debugging;

        @Implementation
        public static void setWebContentsDebuggingEnabled(boolean enabled) {
            debugging = enabled;
        }

        @Override
        @Implementation
        protected void loadUrl(String url) {
            urls.add(url);
            super.loadUrl(url);
        }
    }

    /** The URLs the page has loaded, with LoadedUrls in the test's shadows. */
    public static List<String> loaded(View webView) {
        return ((LoadedUrls) Shadow.extract(webView)).urls;
    }
}
