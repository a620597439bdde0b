/*
 * Entry screen that loads the app config each time it resumes. If the device is online or no
 * config is cached, loadConfig shows a loading overlay and asks LoginManager to fetch one. Offline
 * with a cached config, it posts message 1 to its handler at once. autoLogin and the two page
 * openers are not called from within this class. Both openers forward a non-empty "result" extra
 * from the launch intent as "noticeConsumeResult".
 */
package com.jalrivik.commuterbus.ezboarding.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.heylong.ezboarding.R;
import com.jalrivik.commuterbus.ezboarding.network.LoginManager;
import com.jalrivik.commuterbus.ezboarding.util.ActivityStack;
import com.jalrivik.commuterbus.ezboarding.util.AppLog;
import com.jalrivik.commuterbus.ezboarding.util.NetworkUtils;
import com.jalrivik.commuterbus.ezboarding.util.PreferenceStore;
import com.jalrivik.commuterbus.ezboarding.view.LoadingView;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class LauncherActivity extends AppCompatActivity {

    Context context;

    /**
     * Messages from LoginManager and the direct sends below are handled by
     * LauncherActivityHandler.
     */
    Handler handler = new Handler(new LauncherActivityHandler(this));


    final void openLockPage() {
        Intent intent = new Intent(LauncherActivity.this, ABaseActivity.class);
        JSONObject lockParams = new JSONObject();
        try {
            // The lock page gets isLogin 1 here, while the one opened by LockScreenCallbacks gets
            // 0.
            lockParams.put("isLogin", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        intent.putExtra("params", lockParams.toString());
        intent.putExtra("url", "file:///android_asset/page/view/lock/lock.html");
        // Back is disabled on the lock page.
        intent.putExtra("leftBtnType", 0);
        String messageJson = getIntent().getStringExtra("result");
        if (messageJson != null && messageJson.length() > 0) {
            intent.putExtra("noticeConsumeResult", messageJson);
        }
        context.startActivity(intent);
    }

    final void openMainPage() {
        // Hides the overlay that loadConfig may have shown.
        LoadingView.hide(context);
        Intent intent = new Intent(LauncherActivity.this, MainActivity.class);
        intent.putExtra("url", "file:///android_asset/page/view/index.html");
        String messageJson = getIntent().getStringExtra("result");
        if (messageJson != null && messageJson.length() > 0) {
            intent.putExtra("noticeConsumeResult", messageJson);
        }
        startActivity(intent);
    }

    final void loadConfig() {
        String config = PreferenceStore.getInstance().getString2(context, "config");
        // Fetches when online or when nothing is cached. Only the offline-with-cache case skips
        // LoginManager.
        if (NetworkUtils.isConnected(context) || !StringUtils.isNotBlank(config)) {
            LoadingView.show(context, (ViewGroup) findViewById(android.R.id.content));
            LoginManager.getInstance().loadConfig(context, handler);
        } else {
            handler.sendEmptyMessage(1);
        }
    }

    final void autoLogin() {
        String id = PreferenceStore.getInstance().getString2(context, "id");
        // Same rule as loadConfig, but keyed on the stored user id. Offline with an id, message 5
        // goes straight to the handler.
        if (NetworkUtils.isConnected(context) || !StringUtils.isNotBlank(id)) {
            LoginManager.getInstance().autoLogin(context, handler);
        } else {
            handler.sendEmptyMessage(5);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launcher);

        context = this;

        AppLog.log("message:" + getIntent().getStringExtra("result"));
        ActivityStack.getInstance().push(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only the first, so returning to this screen fetches the config
        // again.
        loadConfig();
    }
}
