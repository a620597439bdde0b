package com.jalrivik.commuterbus.ezboarding.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarHelper {
    private Activity activity;

    public StatusBarHelper(Activity activity) {
        this.activity = activity;
    }

    // Sets or clears FLAG_TRANSLUCENT_STATUS
    @TargetApi(19)
    private void setTranslucentFlag(boolean on) {
        Window window = this.activity.getWindow();
        WindowManager.LayoutParams winParams = window.getAttributes();
        if (on) {
            winParams.flags = winParams.flags | 67108864;
        } else {
            // -67108865 is the bitwise complement of the flag, so only that bit is cleared.
            winParams.flags = winParams.flags & -67108865;
        }
        window.setAttributes(winParams);
    }

    public void makeStatusBarTransparent() {
        setTranslucentFlag(true);
        // From API 23 the translucent flag is swapped for a fully transparent bar: 1280 lays
        // content out behind it and MIN_VALUE lets the window draw the bar background.
        if (Build.VERSION.SDK_INT >= 23) {
            Window window = this.activity.getWindow();
            window.clearFlags(67108864);
            window.getDecorView().setSystemUiVisibility(1280);
            window.addFlags(Integer.MIN_VALUE);
            window.setStatusBarColor(0);
        }
    }
}
