/*
 * Drives the app under Robolectric from LauncherActivity through each screen it starts, with a
 * local PlatformServer as its backend and the ticket service bound. Each screen and its url extra
 * are printed. The walk ends when a screen starts nothing or a dialog shows. The server's request
 * log is then printed.
 */
package com.jalrivik.commuterbus.ezboarding;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.jalrivik.commuterbus.ezboarding.activity.LauncherActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import platform.PlatformServer;

/**
 * Starts the app as Android would, against the platform stand-in, and prints each screen it opens.
 * Not part of the test run: README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        PlatformServer server = Host.startPlatform();
        Host.bindTicketService();
        Activity screen = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        while (screen != null) {
            Intent next = null;
            // Polls at most 120 times at 25 ms, about three seconds, idling the main looper each
            // round, and stops early once a screen has been started or any dialog exists.
            for (int i = 0; i < 120 && next == null && ShadowDialog.getLatestDialog() == null; i++) {
                Thread.sleep(25);
                shadowOf(Looper.getMainLooper()).idle();
                next = shadowOf(screen).getNextStartedActivity();
            }
            System.out.println("screen: " + screen.getClass().getSimpleName() + "  page: " + screen.getIntent().getStringExtra("url"));
            Dialog dialog = ShadowDialog.getLatestDialog();
            // A showing dialog ends the walk after its title and message are printed, because
            // nothing here answers it.
            if (dialog != null && dialog.isShowing()) {
                System.out.println("dialog: " + text(dialog, androidx.appcompat.R.id.alertTitle) + "  " + text(dialog, android.R.id.message));
                break;
            }
            // Builds the class named by the started intent's component and runs it through setup
            // with that intent; when no intent was started the loop ends.
            screen = next == null ? null : (Activity) Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
        System.out.println("platform requests: " + server.requests());
        server.stop();
    }

    /**
     * Gives an empty string when the dialog has no view with that id, so printing never meets
     * null.
     */
    private static CharSequence text(Dialog dialog, int id) {
        TextView view = dialog.findViewById(id);
        return view == null ? "" : view.getText();
    }
}
