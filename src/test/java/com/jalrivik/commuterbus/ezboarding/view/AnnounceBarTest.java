/*
 * Drives AnnounceBar under Robolectric: setData shows it with the first entry, placeholders
 * replaced, and rotates entries over time until closing or detaching stops it.
 */
package com.jalrivik.commuterbus.ezboarding.view;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.heylong.ezboarding.R;
import com.jalrivik.commuterbus.ezboarding.util.TextReplacer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AnnounceBarTest {
    /**
     * One-element array so the anonymous listener can set it; JUnit makes a new instance per test,
     * so each test gets a fresh flag.
     */
    private final boolean[] dismissed = {false};

    /**
     * Waits 5.6 s of real time, then runs what is queued on the main looper, so the next rotation
     * step has come due.
     */
    private static void after5s() throws InterruptedException {
        Thread.sleep(5600);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsRotatesAndCloses() throws Exception {
        AnnounceBar bar = new AnnounceBar(Robolectric.buildActivity(Activity.class).setup().get(), null);
        bar.listener = new AnnounceBar.CloseListener() {
            public void onClose() {
            }

            public void onDismiss() {
                dismissed[0] = true;
            }
        };
        // Hidden first, so the later check proves that setData shows the bar.
        bar.setVisibility(View.GONE);
        // The replacement map is static, so the key is removed in finally and cannot leak into
        // other tests.
        TextReplacer.replacements.put("\\{app\\}", "EZ");
        try {
            bar.setData("{\"result\":[{\"content\":\"Hi {app}\"},{\"content\":\"B\"},{\"content\":\"C\"}]}");
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("Hi EZ", bar.label.getText().toString());
        } finally {
            TextReplacer.replacements.remove("\\{app\\}");
        }
        assertEquals(View.VISIBLE, bar.getVisibility());
        after5s();
        assertEquals("B", bar.label.getText().toString());
        bar.findViewById(R.id.bt_close).performClick();
        assertEquals(View.GONE, bar.getVisibility());
        assertTrue(dismissed[0]);
        // A second wait after closing still leaves B, so closing also stops the rotation.
        after5s();
        assertEquals("B", bar.label.getText().toString());
    }

    @Test
    public void detachedBarStopsRotating() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AnnounceBar bar = new AnnounceBar(activity, null);
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(bar);
        bar.setData("{\"result\":[{\"content\":\"A\"},{\"content\":\"B\"}]}");
        content.removeView(bar);
        after5s();
        assertEquals("A", bar.label.getText().toString());
    }
}
