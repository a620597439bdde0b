/*
 * Makes an activity's status bar see-through. Before API 23 it does this with the
 * translucent-status window flag. On API 23+ it uses a fully transparent bar drawn by the window,
 * with content laid out underneath.
 */
package com.jalrivik.commuterbus.ezboarding.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarHelper {
    private Activity activity;

    public StatusBarHelper(Activity activity) {
        this.activity = activity;
    }

    // Sets or clears FLAG_TRANSLUCENT_STATUS
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setTranslucentFlag(boolean on) {
        Window window = this.activity.getWindow();
        WindowManager.LayoutParams winParams = window.getAttributes();
        if (on) {
            winParams.flags = winParams.flags | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        } else {
            // Masks out only the translucent bit, leaving every other window flag as it was.
            winParams.flags = winParams.flags & ~WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        }
        // The flag change reaches the window only through setAttributes.
        window.setAttributes(winParams);
    }

    public void makeStatusBarTransparent() {
        setTranslucentFlag(true);
        // From API 23 the translucent flag is swapped for a fully transparent bar: content is laid
        // out behind it and the window draws the bar background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = this.activity.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // With LAYOUT_FULLSCREEN the activity's views start at the top of the screen under the
            // bar, so layouts must leave room for it themselves.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }
}
